/*
 * A post stored by Realm, read through two accessor styles over the same fields: get-style getters
 * for the feed's author and text, and realmGet$/realmSet$ pairs for the rest. Only userid, avatar,
 * flowers, praises, praised and picturelist have setters; every other field can only be read
 * through this class.
 */
package com.dalretec.modellib.data.model.dynamic;

import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.LevelInfo;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A post of the feed: its id, its author and its text.
 */
public class DynamicModel extends RealmObject {
    /**
     * Post id; it is read only through realmGet$blogid, with no get-style getter.
     */
    private String blogid;
    private String userid;
    private String nickname;
    private String content;

    public String realmGet$blogid() {
        return blogid;
    }

    /**
     * Returns the same field as realmGet$nickname, so either may be called.
     */
    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the same field as realmGet$userid, which also has a setter.
     */
    public String getUserId() {
        return userid;
    }

    // A user's posts (profile page) and a post's detail: counts, the reader's praise, media.
    private String avatar;
    private String description;
    /**
     * Flower count kept as text, unlike the int praise counters, so callers parse it before doing
     * arithmetic.
     */
    private String flowers;
    private int praises;
    private int praised;
    /**
     * The comment count is also kept as a String.
     */
    private String comments;
    private String lasttime;
    private String age;
    private int gender;
    private int vip;
    private LevelInfo tuhao;
    private LevelInfo charm;
    private RealmList<IconInfo> tags;
    /**
     * Image urls of the post; realmSet$picturelist replaces the whole list rather than adding to
     * it.
     */
    private RealmList<String> picturelist;
    private RealmList<String> master_map;
    private String video_url;

    public String realmGet$userid() {
        return userid;
    }

    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$description() {
        return description;
    }

    public String realmGet$flowers() {
        return flowers;
    }

    public void realmSet$flowers(String flowers) {
        this.flowers = flowers;
    }

    public int realmGet$praises() {
        return praises;
    }

    /**
     * Setting praises leaves praised unchanged, so a caller that toggles the reader's praise
     * updates both.
     */
    public void realmSet$praises(int praises) {
        this.praises = praises;
    }

    public int realmGet$praised() {
        return praised;
    }

    public void realmSet$praised(int praised) {
        this.praised = praised;
    }

    public String realmGet$comments() {
        return comments;
    }

    public String realmGet$lasttime() {
        return lasttime;
    }

    public String realmGet$age() {
        return age;
    }

    public int realmGet$gender() {
        return gender;
    }

    public int realmGet$vip() {
        return vip;
    }

    public LevelInfo realmGet$tuhao() {
        return tuhao;
    }

    public LevelInfo realmGet$charm() {
        return charm;
    }

    public RealmList<IconInfo> realmGet$tags() {
        return tags;
    }

    public RealmList<String> realmGet$picturelist() {
        return picturelist;
    }

    public void realmSet$picturelist(RealmList<String> picturelist) {
        this.picturelist = picturelist;
    }

    public RealmList<String> realmGet$master_map() {
        return master_map;
    }

    public String realmGet$video_url() {
        return video_url;
    }
}

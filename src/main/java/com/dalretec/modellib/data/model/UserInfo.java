/*
 * Holds a user's profile as a Realm row: identity, verification states, VIP and level values,
 * follow and block flags, tags, album and guard data. Several fields have two accessors, a plain
 * getter and a realmGet$ form, and both return the same field. Only userId, avatar, nickname,
 * isfollowed and blocked have setters. Nested Realm objects carry guards, levels, tags, growing
 * values and the album.
 */
package com.dalretec.modellib.data.model;

import java.util.List;

import io.realm.RealmList;
import com.dalretec.modellib.data.model.dynamic.UserBlogs;

import io.realm.RealmObject;

/**
 * The signed-in user's profile, cached in Realm: needComplete 1 while it is incomplete.
 */
public class UserInfo extends RealmObject {
    /**
     * getUserId and realmGet$userid both read this field, so setUserId changes what both of them
     * return.
     */
    private String userId;
    private String nickname;
    /**
     * Has the same meaning as needCompleteInfo on LoginSession and needComplete on UserUpdateResp,
     * but is stored on the profile row.
     */
    private int needComplete;
    /**
     * realmGet$avatar returns this field too, so a setAvatar call shows up through both accessors.
     */
    private String avatar;
    private String displayId;
    private int gender;
    private int age;
    private int vipLevel;
    private int verifyStatus;
    private int videoVerifyStatus;
    private GuardInfo guardInfo;
    private String location;
    private String region;
    private String username;
    private RealmList<String> icons;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNeedComplete() {
        return needComplete;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplayId() {
        return displayId;
    }

    /**
     * 1 male, 2 female.
     */
    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * Talent verification: 0 none, 1 passed, 2 under review.
     */
    public int getVerifyStatus() {
        return verifyStatus;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public GuardInfo getGuardInfo() {
        return guardInfo;
    }

    public String getLocation() {
        return location;
    }

    public String getRegion() {
        return region;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Unlike InitConfig.getIcons, this getter has no empty-list fallback; it returns whatever the
     * field holds.
     */
    public List<String> getIcons() {
        return icons;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private int is_real_verifty;

    /**
     * Real-name verification: 0 not yet.
     */
    public int realmGet$is_real_verifty() {
        return is_real_verifty;
    }

    // A user's posts on the profile page.
    private UserBlogs blog;

    public String realmGet$userid() {
        return userId;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public UserBlogs realmGet$blog() {
        return blog;
    }

    /** Removes this row and the rows it owns. */
    public void cascadeDelete() {
        // Calls deleteFromRealm on this object, so it must be a managed Realm object and a write
        // transaction must be open, or Realm throws.
        deleteFromRealm();
    }

    // The profile page: follow state, counts, growing values, badges, tags and guardian.
    private String avatarL, avatar_video, videoRateText, audioRateText, index_say_hello;
    /**
     * Besides the identity fields, isfollowed and blocked are the only fields with setters, so
     * follow and block changes can be written into the object locally.
     */
    private int isfollowed, blocked;
    private UserInfo_Guardstat guardstat;
    private RealmList<UserInfo_Growing> growing;
    /**
     * All three lists hold IconInfo rows, and each row has its own key, picture, width and height.
     */
    private RealmList<IconInfo> tags, tags_name, tags_top_right;
    /**
     * Unlike the IconInfo tag lists, these are UserTag rows: a text tag with a background colour.
     */
    private RealmList<UserTag> user_tags;
    private UserInfo_Guardian guardian;
    /**
     * Typed as IconInfo, so it carries a key and a size along with its url.
     */
    private IconInfo guardian_icon_url;

    /** Wealth and charm levels. */
    private LevelInfo tuhao, charm;

    public LevelInfo realmGet$tuhao() {
        return tuhao;
    }

    public LevelInfo realmGet$charm() {
        return charm;
    }

    public int realmGet$gender() {
        return gender;
    }

    public int realmGet$age() {
        return age;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$avatarL() {
        return avatarL;
    }

    public String realmGet$avatar_video() {
        return avatar_video;
    }

    public String realmGet$videoRateText() {
        return videoRateText;
    }

    public String realmGet$audioRateText() {
        return audioRateText;
    }

    /** "0" while the viewer has not greeted this user. */
    public String realmGet$index_say_hello() {
        // Unlike the int flags isfollowed and blocked, this one is a string, so a check against it
        // has to compare text.
        return index_say_hello;
    }

    /** 1 while the viewer follows this user. */
    public int realmGet$isfollowed() {
        return isfollowed;
    }

    /**
     * Only sets this field; on a managed object Realm requires an open write transaction, and the
     * same holds for realmSet$blocked.
     */
    public void realmSet$isfollowed(int isfollowed) {
        this.isfollowed = isfollowed;
    }

    /** 1 while the viewer has blocked this user. */
    public int realmGet$blocked() {
        return blocked;
    }

    public void realmSet$blocked(int blocked) {
        this.blocked = blocked;
    }

    public UserInfo_Guardstat realmGet$guardstat() {
        return guardstat;
    }

    /**
     * Each entry pairs a title with an int value. A UserInfo_Growing can be built with only a
     * title and its value set later.
     */
    public RealmList<UserInfo_Growing> realmGet$growing() {
        return growing;
    }

    public RealmList<IconInfo> realmGet$tags() {
        return tags;
    }

    public RealmList<IconInfo> realmGet$tags_name() {
        return tags_name;
    }

    public RealmList<IconInfo> realmGet$tags_top_right() {
        return tags_top_right;
    }

    public RealmList<UserTag> realmGet$user_tags() {
        return user_tags;
    }

    public UserInfo_Guardian realmGet$guardian() {
        return guardian;
    }

    public IconInfo realmGet$guardian_icon_url() {
        return guardian_icon_url;
    }

    // The album viewer: the album's photos and the profile video's cover picture.
    private UserInfo_AlbumPhoto album_photo;
    /**
     * Kept apart from album_photo, whose album list holds Plist rows that carry their own
     * avatar_video fields.
     */
    private String avatar_video_pictures;

    public UserInfo_AlbumPhoto realmGet$album_photo() {
        return album_photo;
    }

    public String realmGet$avatar_video_pictures() {
        return avatar_video_pictures;
    }

    // The home screen: the video-verify tip (1 shows it) and the verified video (1 once verified).
    private int videoVerifyTip, videoVerified;

    public int realmGet$videoVerifyTip() {
        return videoVerifyTip;
    }

    public int realmGet$videoVerified() {
        return videoVerified;
    }
}

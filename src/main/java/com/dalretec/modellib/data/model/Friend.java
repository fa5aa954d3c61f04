package com.dalretec.modellib.data.model;

import io.realm.RealmObject;
import io.realm.RealmList;

/**
 * A user in the friend lists, cached in the in-memory Realm.
 */
public class Friend extends RealmObject {
    private String userid;
    private String nickname;
    private String avatar;
    /** A link that opens in place of the profile. */
    private String new_target;
    /** "1" once greeted from the list. */
    private String index_say_hello;

    public String realmGet$userid() {
        return userid;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public String realmGet$new_target() {
        return new_target;
    }

    public void realmSet$index_say_hello(String index_say_hello) {
        this.index_say_hello = index_say_hello;
    }

    /** Removes this row and the rows it owns. */
    public void cascadeDelete() {
        deleteFromRealm();
    }

    // What the profile page shows at once from the list's cached row.
    private String videoRateText;
    private int gender, age;
    private RealmList<IconInfo> tags, tags_name, tags_top_right;

    public String realmGet$videoRateText() {
        return videoRateText;
    }

    public int realmGet$gender() {
        return gender;
    }

    public int realmGet$age() {
        return age;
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
}

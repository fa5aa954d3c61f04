package com.dalretec.modellib.data.model;

import io.realm.RealmObject;
import io.realm.RealmList;

/**
 * A user in the friend lists, cached in the in-memory Realm.
 */
public class Friend extends RealmObject {
    private String userid;

    /** Removes this row and the rows it owns. */
    public void cascadeDelete() {
        deleteFromRealm();
    }

    // What the profile page shows at once from the list's cached row.
    private String avatar, nickname, videoRateText;
    private int gender, age;
    private RealmList<IconInfo> tags, tags_name, tags_top_right;

    public String realmGet$avatar() {
        return avatar;
    }

    public String realmGet$nickname() {
        return nickname;
    }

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

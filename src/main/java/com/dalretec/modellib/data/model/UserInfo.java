package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * The signed-in user's profile, cached in Realm: needComplete 1 while it is incomplete.
 */
public class UserInfo extends RealmObject {
    private String userId;
    private String nickname;
    private int needComplete;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNeedComplete() {
        return needComplete;
    }
}

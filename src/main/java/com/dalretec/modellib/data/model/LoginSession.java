package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * The signed-in account's session, cached in Realm: needCompleteInfo 1 while the profile is
 * incomplete.
 */
public class LoginSession extends RealmObject {
    private String userId;
    private String token;
    private int needCompleteInfo;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public int getNeedCompleteInfo() {
        return needCompleteInfo;
    }
}

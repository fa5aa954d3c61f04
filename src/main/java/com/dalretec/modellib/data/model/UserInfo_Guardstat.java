package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * How many users a user follows, and how many follow the user.
 */
public class UserInfo_Guardstat extends RealmObject {
    private int follows;
    private int funs;

    public int realmGet$follows() {
        return follows;
    }

    public int realmGet$funs() {
        return funs;
    }
}

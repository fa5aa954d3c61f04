package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * One of a profile's growing values (wealth, charm, fans): its title and value.
 */
public class UserInfo_Growing extends RealmObject {
    private String title;
    private int value;

    public UserInfo_Growing() {
    }

    public UserInfo_Growing(String title) {
        this.title = title;
    }

    public String realmGet$title() {
        return title;
    }

    public int realmGet$value() {
        return value;
    }

    public void realmSet$value(int value) {
        this.value = value;
    }
}

package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A user's last flower: when it was sent and whether the confirm popup still shows.
 */
public class UserFlower extends RealmObject {
    private String uid;
    private boolean is_shown;
    private long click_time;

    public String realmGet$uid() {
        return uid;
    }

    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    public boolean realmGet$is_shown() {
        return is_shown;
    }

    public void realmSet$is_shown(boolean is_shown) {
        this.is_shown = is_shown;
    }

    public long realmGet$click_time() {
        return click_time;
    }

    public void realmSet$click_time(long click_time) {
        this.click_time = click_time;
    }
}

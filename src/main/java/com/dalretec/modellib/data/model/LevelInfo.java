package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A wealth or charm level.
 */
public class LevelInfo extends RealmObject {
    private String level;

    public String realmGet$level() {
        return level;
    }
}

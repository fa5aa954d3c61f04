package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A wealth or charm level.
 */
public class LevelInfo extends RealmObject {
    private int level;

    public int realmGet$level() {
        return level;
    }
}

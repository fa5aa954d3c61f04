package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A tag on a user's profile, on its background colour.
 */
public class UserTag extends RealmObject {
    private String tag;
    private String bg_color;

    public String realmGet$tag() {
        return tag;
    }

    public String realmGet$bg_color() {
        return bg_color;
    }
}

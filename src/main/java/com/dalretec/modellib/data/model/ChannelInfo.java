package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * The install channel's settings: limit 1 is the limited (audit) mode.
 */
public class ChannelInfo extends RealmObject {
    private int limit;
    private String qq;

    public int getLimit() {
        return limit;
    }

    public String getQq() {
        return qq;
    }
}

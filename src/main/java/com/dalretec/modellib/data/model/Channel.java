package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A home or live channel of the app config: its key (name) and its tab title.
 */
public class Channel extends RealmObject {
    private String name;
    private String title;
    private String channelId;

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelId() {
        return channelId;
    }
}

package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A live room in the app config: status 1 while it is live; its title, its anchor's nickname and
 * the live tab's channel (name) that lists it.
 */
public class LiveInfo extends RealmObject {
    private String liveId;
    private int status;
    private String title;
    private String nickname;
    private String channel;

    public String getLiveId() {
        return liveId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getChannel() {
        return channel;
    }
}

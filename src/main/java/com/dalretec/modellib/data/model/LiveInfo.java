package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A live room in the app config: status 1 while it is live.
 */
public class LiveInfo extends RealmObject {
    private String liveId;
    private int status;

    public String getLiveId() {
        return liveId;
    }

    public int getStatus() {
        return status;
    }
}

package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * The app config from the server, cached in Realm.
 */
public class ChannelList extends RealmObject {
    private ChannelInfo channelInfo;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}

package com.dalretec.modellib.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The app config from the server, cached in Realm.
 */
public class ChannelList extends RealmObject {
    private ChannelInfo channelInfo;
    private RealmList<Channel> channels;
    private LiveInfo live;
    private RealmList<LiveInfo> liveList;
    private UpdateInfo updateInfo;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public RealmList<Channel> getChannels() {
        return channels;
    }

    /**
     * The signed-in user's own live room, if any.
     */
    public LiveInfo getLive() {
        return live;
    }

    /**
     * The rooms live now; the live tab shows while there are any.
     */
    public RealmList<LiveInfo> getLiveList() {
        return liveList;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }
}

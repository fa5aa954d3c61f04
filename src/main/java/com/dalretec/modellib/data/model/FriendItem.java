package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A user card of the home tab's lists: who it is, a link that opens in place of the profile, and
 * a preview video.
 */
public class FriendItem extends RealmObject {
    private String userid;
    private String nickname;
    private String avatar;
    private String new_target;
    private String video;

    public String getUserId() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLink() {
        return new_target;
    }

    public String getVideoUrl() {
        return video;
    }
}

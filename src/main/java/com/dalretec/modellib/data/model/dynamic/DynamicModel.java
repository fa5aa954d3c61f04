package com.dalretec.modellib.data.model.dynamic;

import io.realm.RealmObject;

/**
 * A post of the feed: its id, its author and its text.
 */
public class DynamicModel extends RealmObject {
    private String blogid;
    private String userid;
    private String nickname;
    private String content;

    public String realmGet$blogid() {
        return blogid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userid;
    }
}

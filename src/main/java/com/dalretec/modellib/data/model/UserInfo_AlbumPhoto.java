package com.dalretec.modellib.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A user's album: its photos in order.
 */
public class UserInfo_AlbumPhoto extends RealmObject {
    private RealmList<Plist> album;

    public RealmList<Plist> realmGet$album() {
        return album;
    }
}

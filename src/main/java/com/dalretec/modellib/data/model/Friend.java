package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A user in the friend lists, cached in the in-memory Realm.
 */
public class Friend extends RealmObject {
    private String userid;

    /** Removes this row and the rows it owns. */
    public void cascadeDelete() {
        deleteFromRealm();
    }
}

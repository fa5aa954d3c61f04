package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * The flower pop-up last offered, kept in Realm.
 */
public class FlowerPopInfo extends RealmObject {

    /** Removes this row and the rows it owns. */
    public void cascadeDelete() {
        deleteFromRealm();
    }
}

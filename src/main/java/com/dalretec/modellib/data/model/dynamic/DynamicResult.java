/*
 * Realm-stored page of posts, readable only through realmGet$dynamicList, which has no setter.
 */
package com.dalretec.modellib.data.model.dynamic;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One page of the post feed.
 */
public class DynamicResult extends RealmObject {
    private RealmList<DynamicModel> dynamicList;

    public RealmList<DynamicModel> realmGet$dynamicList() {
        return dynamicList;
    }
}

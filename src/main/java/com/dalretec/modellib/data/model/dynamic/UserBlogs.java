package com.dalretec.modellib.data.model.dynamic;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A user's posts, as the profile answers them.
 */
public class UserBlogs extends RealmObject {
    private RealmList<DynamicModel> dynamicModels;

    public RealmList<DynamicModel> realmGet$dynamicModels() {
        return dynamicModels;
    }
}

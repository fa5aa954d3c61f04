package com.dalretec.modellib.data.model.dynamic;

import io.realm.RealmList;

/**
 * One page of drift bottles: posts from other users.
 */
public class DynamicListResult {
    private RealmList<DynamicModel> list;

    public RealmList<DynamicModel> getList() {
        return list;
    }
}

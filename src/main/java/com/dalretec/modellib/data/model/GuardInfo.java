package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * How many users guard this user, and how many this user guards.
 */
public class GuardInfo extends RealmObject {
    private int iGuardCount;
    private int guardMeCount;

    public int getIGuardCount() {
        return iGuardCount;
    }

    public int getGuardMeCount() {
        return guardMeCount;
    }
}

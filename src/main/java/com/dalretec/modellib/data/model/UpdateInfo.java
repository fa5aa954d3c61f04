/*
 * Holds an offered version's details as a Realm row. It has getters only, so every value is set by
 * whatever fills the row; nothing here compares versions.
 */
package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A new version offered by the app config: updateType 2 is a forced update.
 */
public class UpdateInfo extends RealmObject {
    private int versionCode;
    private String version;
    private String title;
    private String content;
    /**
     * Only 2 has a documented meaning; any other value is kept exactly as received.
     */
    private int updateType;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}

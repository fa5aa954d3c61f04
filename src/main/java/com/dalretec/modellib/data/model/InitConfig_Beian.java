package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * The app's ICP filing: its number and the page that shows it.
 */
public class InitConfig_Beian extends RealmObject {
    private String num;
    private String b_url;

    public String realmGet$num() {
        return num;
    }

    public String realmGet$b_url() {
        return b_url;
    }
}

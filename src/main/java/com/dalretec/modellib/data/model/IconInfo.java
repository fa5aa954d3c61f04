package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * An icon picture and its size; the config's icons carry their key ("vip_3", "wealth_2" ...).
 */
public class IconInfo extends RealmObject {
    private String key;
    private String url;
    private int w;
    private int h;

    public String realmGet$key() {
        return key;
    }

    public String realmGet$url() {
        return url;
    }

    public int realmGet$w() {
        return w;
    }

    public int realmGet$h() {
        return h;
    }

    // A badge's verification state: "1" verified, "2" under review.
    private String status;

    public String realmGet$status() {
        return status;
    }
}

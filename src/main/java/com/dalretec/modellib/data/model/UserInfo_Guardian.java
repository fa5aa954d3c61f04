package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * Who guards a profile's user: the guardian's avatar, whether the viewer is that guardian (isAngel 1),
 * and a page to open in place of the guard pages.
 */
public class UserInfo_Guardian extends RealmObject {
    private String avatar;
    private Integer isAngel;
    private String url;

    public String realmGet$avatar() {
        return avatar;
    }

    public Integer realmGet$isAngel() {
        return isAngel;
    }

    public String realmGet$url() {
        return url;
    }
}

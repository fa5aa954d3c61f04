package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A gift of the gift list, cached in Realm.
 */
public class GiftInfo extends RealmObject {
    private String id;
    private String name;
    private int price;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}

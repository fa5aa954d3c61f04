package com.dalretec.modellib.data.model;

/**
 * A photo of a user's album.
 */
public class Plist {
    private String id;
    private String src;

    public String realmGet$id() {
        return id;
    }

    public String realmGet$src() {
        return src;
    }
}

package com.dalretec.modellib.data.model;

/**
 * One picture of an image banner and the link it opens.
 */
public class BannerInfo_Gallery {
    private String src;
    private String href;

    public String realmGet$src() {
        return src;
    }

    public String realmGet$href() {
        return href;
    }
}

package com.dalretec.modellib.data.model;

/**
 * An image of a banner and the link a tap on it opens.
 */
public class BannerImageItem {
    private String image;
    private String link;

    public String getImageUrl() {
        return image;
    }

    public String getLink() {
        return link;
    }
}

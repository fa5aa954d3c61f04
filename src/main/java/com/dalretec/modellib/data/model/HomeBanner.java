package com.dalretec.modellib.data.model;

import java.util.List;

/**
 * A banner slot of the home lists: "image" (a strip of images) or "webview" (a page at url).
 * EMPTY stands for a slot with nothing to show.
 */
public class HomeBanner {
    public static final HomeBanner EMPTY = new HomeBanner();

    private String type;
    private List<BannerImageItem> images;
    private String url;

    public String getType() {
        return type;
    }

    public List<BannerImageItem> getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }
}

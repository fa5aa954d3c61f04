package com.dalretec.modellib.data.model;

import java.util.List;

/**
 * A banner above a home list: "image" (a gallery of pictures) or "webview" (a page at url).
 */
public class BannerInfo {
    private String container;
    private List<BannerInfo_Gallery> gallery;
    private String url;

    public String realmGet$container() {
        return container;
    }

    public List<BannerInfo_Gallery> realmGet$gallery() {
        return gallery;
    }

    public String realmGet$url() {
        return url;
    }
}

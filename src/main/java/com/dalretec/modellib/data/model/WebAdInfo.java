package com.dalretec.modellib.data.model;

/**
 * A full-screen web ad: its id and the page to show.
 */
public class WebAdInfo {
    public String adId;
    public String target;
}

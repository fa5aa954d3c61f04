package com.dalretec.modellib.data.model.live;

/**
 * A host shown on a live-list row.
 */
public class LiveListHostInfo {
    public String avatar;
}

package com.dalretec.modellib.data.model.live;

/**
 * A closed room's totals.
 */
public class CloseResult {
    public int audienceCount;
    public String starlight;
}

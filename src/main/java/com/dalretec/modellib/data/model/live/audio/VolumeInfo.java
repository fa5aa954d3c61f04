package com.dalretec.modellib.data.model.live.audio;

/**
 * A speaker's level.
 */
public class VolumeInfo {
    public String userid;
    public int volume;
}

package com.dalretec.modellib.data.model;

/**
 * Whether the user takes video calls (the settings' callaccept): 1 yes, 2 no.
 */
public class VideoSetting {
    private int callaccept;

    public int getStatus() {
        return callaccept;
    }
}

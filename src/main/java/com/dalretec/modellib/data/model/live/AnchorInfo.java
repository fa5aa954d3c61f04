package com.dalretec.modellib.data.model.live;

import java.io.Serializable;

/**
 * A room's anchor: starlight earned and level icon.
 */
public class AnchorInfo implements Serializable {
    private String starlight;
    private String levelIcon;

    public String getStarlight() {
        return starlight;
    }

    public String getLevelIcon() {
        return levelIcon;
    }
}

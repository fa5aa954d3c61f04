package com.dalretec.modellib.data.model.live;

import java.io.Serializable;

/**
 * What sharing a room sends: title, text, image and page.
 */
public class LiveShareInfo implements Serializable {
    public String title;
    public String desc;
    public String image;
    public String url;
}

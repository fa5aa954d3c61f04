package com.dalretec.modellib.data.model.avclub;

/**
 * A club's notice: title, text and picture.
 */
public class ClubNoticeInfo {
    public String title;
    public String desc;
    public String image;
}

package com.dalretec.modellib.data.model;

/**
 * The button of a may-not-speak notice: its text and the tag it opens.
 */
public class SendMsgBtnInfo {
    private String text;
    private String tag;

    public String getText() {
        return text;
    }

    public String realmGet$tag() {
        return tag;
    }
}

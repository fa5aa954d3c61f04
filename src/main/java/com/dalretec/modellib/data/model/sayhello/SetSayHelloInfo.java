package com.dalretec.modellib.data.model.sayhello;

/**
 * A greeting sent for the user: text, or the url of an image or a voice clip.
 */
public class SetSayHelloInfo {
    public String id;
    public String content;
    public String mediatype;
    public String url;
    public long filesize;
}

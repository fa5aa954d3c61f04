package com.dalretec.modellib.data.model;

/**
 * A photo of a user's album.
 */
public class Plist {
    private String id;
    private String src;

    public String realmGet$id() {
        return id;
    }

    public String realmGet$src() {
        return src;
    }

    // The profile viewer's pages: a video page carries the video and its cover picture.
    private String avatar_video;
    private String avatar;

    public String realmGet$avatar_video() {
        return avatar_video;
    }

    public void realmSet$avatar_video(String avatar_video) {
        this.avatar_video = avatar_video;
    }

    public void realmSet$src(String src) {
        this.src = src;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }
}

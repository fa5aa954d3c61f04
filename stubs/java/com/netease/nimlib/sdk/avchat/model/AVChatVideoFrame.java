// Stand-in for the NetEase AVChat video frame (a plain value); no media.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data;
    public int width;
    public int height;
}

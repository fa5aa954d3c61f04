// Stand-in for the NERtc SDK's video frame (a plain value); no media.
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoFrame {
    public byte[] data;
    public int width;
    public int height;
}

// Stand-in for the NetEase AVChat camera capturer: remembers which camera is chosen; no capture.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {
    public boolean front;

    public int switchCamera() {
        front = !front;
        return 0;
    }
}

// Stand-in for the NetEase AVChat capturer factory.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatVideoCapturerFactory {
    public static AVChatCameraCapturer createCameraCapturer(boolean front) {
        AVChatCameraCapturer capturer = new AVChatCameraCapturer();
        capturer.front = front;
        return capturer;
    }
}

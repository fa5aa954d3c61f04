// Stand-in for the NetEase AVChat room observer: the room events the app listens to.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

public interface AVChatStateObserver {
    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onCallEstablished();

    void onDisconnectServer(int code);

    void onTakeSnapshotResult(String account, boolean success, String file);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);
}

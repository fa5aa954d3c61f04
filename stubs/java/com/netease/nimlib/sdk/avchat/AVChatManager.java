// Local stand-in for the NetEase AVChat SDK's manager (a call SDK that can't be had here): keeps
// the speaker and mute switches and the channel joined; each call succeeds at once on the main
// looper with the callback the app waits for; userJoined and userLeft (stand-in only) report
// another account in the channel. No audio or video is captured or played; a snapshot is a blank
// picture.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean speaker;
    private boolean muted;
    private String channel;
    private long nextChatId = 1;
    private AVChatStateObserver observer;

    public static AVChatManager getInstance() {
        return instance;
    }

    public void enableRtc() {
    }

    public void disableRtc() {
        channel = null;
    }

    public void setParameters(AVChatParameters params) {
    }

    public void setParameter(String key, Object value) {
    }

    public void createRoom(String roomName, String extraMessage, final AVChatCallback<AVChatChannelInfo> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new AVChatChannelInfo());
            }
        });
    }

    public void joinRoom2(final String roomName, AVChatType type, final AVChatCallback<AVChatData> callback) {
        channel = roomName;
        final AVChatData data = new AVChatData(nextChatId++, roomName);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    public void leaveRoom2(String roomName, final AVChatCallback<Void> callback) {
        channel = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(null);
            }
        });
    }

    /** The channel joined now, or null. */
    public String getChannel() {
        return channel;
    }

    public void setSpeaker(boolean on) {
        speaker = on;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    public void muteLocalAudio(boolean mute) {
        muted = mute;
    }

    public boolean isLocalAudioMuted() {
        return muted;
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) this.observer = observer;
        else if (this.observer == observer) this.observer = null;
    }

    /** Stand-in only: another account joins the channel, as the AVChat server would report. */
    public void userJoined(String account) {
        if (observer == null || channel == null) return;
        observer.onUserJoined(account);
        observer.onCallEstablished();
    }

    /** Stand-in only: another account leaves the channel. */
    public void userLeft(String account) {
        if (observer != null && channel != null) observer.onUserLeave(account, 0);
    }

    public void selectAudioDevice(int device) {
    }

    public void setupVideoCapturer(com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer capturer) {
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public boolean setupLocalVideoRender(com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

    /** Previews nothing: no camera here. */
    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    /** No frames here: the snapshot is a blank picture in a file. */
    public void takeSnapshot(String account) {
        if (observer == null) return;
        try {
            java.io.File file = java.io.File.createTempFile("snapshot", ".jpg");
            file.deleteOnExit();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            }
            observer.onTakeSnapshotResult(account, true, file.getPath());
        } catch (java.io.IOException e) {
            observer.onTakeSnapshotResult(account, false, null);
        }
    }

    /** Calls come in through the IM and run on NERtc, so no caller's hang-up arrives here. */
    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
    }

    /** Ends the call of this id (an incoming one, refused or given up). */
    public void hangUp2(long chatId, final AVChatCallback<Void> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }
}

// Stand-in for the NERtc SDK's engine: joins succeed at once and the callback hears of them on the
// main thread; userJoined/userLeft (stand-in only) report another user in the channel, as the NERtc
// server would. The speaker and camera switches are kept; a snapshot is a blank picture. No media
// is captured or sent.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

public class NERtcEx {
    private static final NERtcEx instance = new NERtcEx();
    private final Handler main = new Handler(Looper.getMainLooper());
    private NERtcCallback callback;
    /** The channel joined now, or null. */
    private String channelName;
    private boolean speakerphoneOn;
    private boolean frontCamera = true;

    public static NERtcEx getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, NERtcCallback callback, Object options) throws Exception {
        if (appKey == null) throw new Exception("no app key");
        this.callback = callback;
    }

    public int joinChannel(String token, final String channelName, final long uid) {
        this.channelName = channelName;
        final NERtcCallback cb = callback;
        main.post(new Runnable() {
            @Override
            public void run() {
                long cid;
                try {
                    cid = Long.parseLong(channelName);
                } catch (NumberFormatException e) {
                    cid = channelName.hashCode() & 0xffffffL;
                }
                if (cb != null) cb.onJoinChannel(0, cid, 0, uid);
            }
        });
        return 0;
    }

    /** Stand-in only: another user joins the channel and starts audio and video. */
    public void userJoined(long uid) {
        if (callback == null || channelName == null) return;
        callback.onUserJoined(uid);
        callback.onUserAudioStart(uid);
        callback.onUserVideoStart(uid, 0);
    }

    /** Stand-in only: another user leaves the channel. */
    public void userLeft(long uid) {
        if (callback != null && channelName != null) callback.onUserLeave(uid, 0);
    }

    public int enableLocalVideo(boolean enable) {
        return 0;
    }

    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType type, boolean subscribe) {
        return 0;
    }

    public int subscribeRemoteAudioStream(long uid, boolean subscribe) {
        return 0;
    }

    public void setVideoCallback(NERtcVideoCallback callback, boolean textureWithI420) {
    }

    public int takeLocalSnapshot(NERtcVideoStreamType type, NERtcTakeSnapshotCallback callback) {
        callback.onTakeSnapshotResult(0, Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        return 0;
    }

    public int setSpeakerphoneOn(boolean on) {
        speakerphoneOn = on;
        return 0;
    }

    public boolean isSpeakerphoneOn() {
        return speakerphoneOn;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /** Stand-in only: whether the front camera is the one chosen. */
    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    public int leaveChannel() {
        channelName = null;
        return 0;
    }

    public void release() {
        callback = null;
        channelName = null;
        speakerphoneOn = false;
        frontCamera = true;
    }
}

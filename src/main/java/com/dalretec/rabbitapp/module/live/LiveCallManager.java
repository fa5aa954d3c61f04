/*
 * Wraps the NetEase AVChat multi-user room calls behind one shared instance. The create, rejoin
 * and join entry points all end in join, which enters an audio-only room and turns the SDK's three
 * outcomes into onJoined or onFailed. Leaving goes through leaveRoom2 on the SDK's current
 * channel; leaveChannel and leaveSeat report onFinish whatever the outcome, while leaveRoom also
 * turns RTC off and reports nothing.
 */
package com.dalretec.rabbitapp.module.live;

import android.app.Activity;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * A live room's RTC channel: the anchor creates it, seated users join it, everyone leaves it.
 */
public class LiveCallManager {
    /**
     * Eagerly built singleton; the class holds no other state of its own.
     */
    private static final LiveCallManager instance = new LiveCallManager();

    public interface ChannelCallback {
        void onJoined(AVChatData chatData);

        void onFailed(int errorCode);
    }

    public interface JoinCallback {
        void onAccepted();

        void onBusy();

        void onRefused();
    }

    public interface ReconnectCallback {
        void onFinish();
    }

    public static LiveCallManager getInstance() {
        return instance;
    }

    public void createChannel(String teamId, boolean asAnchor, ChannelCallback callback) {
        join(teamId, callback);
    }

    public void rejoinAsAnchor(String teamId, String channelName, ChannelCallback callback) {
        // A null channel name falls back to the team id; e.g. rejoinAsAnchor("t1", null, cb) joins
        // room "t1".
        join(channelName != null ? channelName : teamId, callback);
    }

    public void joinChannel(String teamId, String channelName, ChannelCallback callback) {
        join(channelName != null ? channelName : teamId, callback);
    }

    /** Asks for the mic; a user already in a call is busy. */
    public void requestJoin(String category, String anchorId, String userId, int seatNo, JoinCallback callback) {
        // Answers at once on the caller's thread: busy when AVChatProfile reports a call in
        // progress, otherwise accepted; onRefused is not called here.
        if (AVChatProfile.getInstance().isAVChatting()) callback.onBusy();
        else callback.onAccepted();
    }

    public void leaveChannel(String category, String channel, final ReconnectCallback callback) {
        // Leaves whatever channel the SDK currently holds, as AVChatManager.getChannel() reports
        // it.
        AVChatManager.getInstance().leaveRoom2(AVChatManager.getInstance().getChannel(), new AVChatCallback<Void>() {
            // Success, failure and exception all end in onFinish, so the caller moves on whether
            // or not the leave went through.
            @Override
            public void onSuccess(Void v) {
                callback.onFinish();
            }

            @Override
            public void onFailed(int code) {
                callback.onFinish();
            }

            @Override
            public void onException(Throwable exception) {
                callback.onFinish();
            }
        });
    }

    public void leaveSeat(Activity activity, String category, String teamId, ReconnectCallback callback) {
        leaveChannel(category, teamId, callback);
    }

    public void leaveRoom(String category, String teamId) {
        AVChatManager.getInstance().leaveRoom2(AVChatManager.getInstance().getChannel(), null);
        AVChatManager.getInstance().disableRtc();
    }

    private void join(String channel, final ChannelCallback callback) {
        AVChatManager.getInstance().joinRoom2(channel, AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                callback.onJoined(data);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                // An exception carries no SDK code, so it reaches the caller as -1.
                callback.onFailed(-1);
            }
        });
    }
}

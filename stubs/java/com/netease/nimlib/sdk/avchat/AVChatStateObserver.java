// Local stand-in for the NetEase AVChat SDK's channel state observer (a call SDK that can't be had
// here): the callbacks the app implements (each does nothing unless overridden).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Each callback has an empty default body and each frame filter returns true, so an implementer
 * overrides only the events it needs and every frame passes through.
 */
public interface AVChatStateObserver {
    default void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    default void onAVRecordingCompletion(String account, String filePath) {
    }

    default void onAudioRecordingCompletion(String filePath) {
    }

    default void onLowStorageSpaceWarning(long availableSize) {
    }

    default void onAudioMixingProgressUpdated(long currentPos, long totalDuration) {
    }

    default void onAudioMixingEvent(int event) {
    }

    default void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    default void onUserJoined(String account) {
    }

    default void onUserLeave(String account, int event) {
    }

    default void onLeaveChannel() {
    }

    default void onProtocolIncompatible(int status) {
    }

    default void onDisconnectServer(int code) {
    }

    default void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {
    }

    default void onCallEstablished() {
    }

    default void onDeviceEvent(int code, String desc) {
    }

    default void onConnectionTypeChanged(int netType) {
    }

    default void onFirstVideoFrameAvailable(String account) {
    }

    default void onFirstVideoFrameRendered(String user) {
    }

    default void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    default void onVideoFpsReported(String account, int fps) {
    }

    default boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return true;
    }

    default boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return true;
    }

    default void onAudioDeviceChanged(int device) {
    }

    default void onReportSpeaker(Map<String, Integer> speakers, int mixedAudioLevel) {
    }

    default void onSessionStats(AVChatSessionStats sessionStats) {
    }

    default void onLiveEvent(int event) {
    }

    default void onAudioDeviceChanged(int device, Set<Integer> devices, boolean shouldSelect) {
    }

    default boolean onVideoFrameFilter(VideoFrame frame, VideoFrame[] outputFrames, VideoFilterParameter filterParameter) {
        return true;
    }

    default void onAudioEffectPlayEvent(int effectId, int event) {
    }

    default void onAudioEffectPreload(int effectId, int event) {
    }

    default void onAudioRecordingStart(String filePath) {
    }

    default void onAVRecordingStart(String account, String filePath) {
    }

    default void onPublishVideoResult(int resCode) {
    }

    default void onUnpublishVideoResult(int resCode) {
    }

    default void onSubscribeVideoResult(String account, int videoType, int resCode) {
    }

    default void onUnsubscribeVideoResult(String account, int videoType, int resCode) {
    }

    default void onRemotePublishVideo(String account, int[] videoTypes) {
    }

    default void onRemoteUnpublishVideo(String account) {
    }

    default void onSubscribeAudioResult(int resCode) {
    }

    default void onUnsubscribeAudioResult(int resCode) {
    }
}

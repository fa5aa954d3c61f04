// Stand-in for the NERtc SDK's extended event callback; the push-streaming events have empty
// default bodies, as in the SDK.
package com.netease.lava.nertc.sdk;

public interface NERtcCallbackEx extends NERtcCallback {
    default void onStartPushStreaming(int reason, long cid) {
    }

    default void onStopPushStreaming(int reason) {
    }

    default void onPushStreamingReconnecting(int status) {
    }

    default void onPushStreamingReconnectedSuccess() {
    }

    default void clearPkAndSeat() {
    }
}

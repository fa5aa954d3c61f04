// Stand-in for the NERtc SDK's captured-frame callback; no media.
package com.netease.lava.nertc.sdk.video;

public interface NERtcVideoCallback {
    boolean onVideoCallback(NERtcVideoFrame frame);
}

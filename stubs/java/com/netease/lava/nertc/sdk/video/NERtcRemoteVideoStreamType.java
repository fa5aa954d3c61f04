// Stand-in for the NERtc SDK's remote stream quality; no media.
package com.netease.lava.nertc.sdk.video;

public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh
}

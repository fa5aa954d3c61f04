// Stand-in for the NERtc SDK's video stream type; no media.
package com.netease.lava.nertc.sdk.video;

public enum NERtcVideoStreamType {
    kNERtcVideoStreamTypeMain
}

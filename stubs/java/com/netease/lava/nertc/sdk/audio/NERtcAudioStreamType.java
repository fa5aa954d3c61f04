// Stand-in for the NERtc SDK's audio stream type; no media.
package com.netease.lava.nertc.sdk.audio;

public enum NERtcAudioStreamType {
    kNERtcAudioStreamTypeMain
}

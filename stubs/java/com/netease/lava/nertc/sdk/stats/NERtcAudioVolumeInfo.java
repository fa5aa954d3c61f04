// Stand-in for the NERtc SDK's volume report (a plain value); no media.
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioVolumeInfo {
}

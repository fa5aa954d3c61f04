// Stand-in for the NERtc SDK's LastmileProbeResult (a plain value); no media.
package com.netease.lava.nertc.sdk;

public class LastmileProbeResult {
}

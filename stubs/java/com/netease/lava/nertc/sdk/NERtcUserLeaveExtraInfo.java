// Stand-in for the NERtc SDK's NERtcUserLeaveExtraInfo (a plain value); no media.
package com.netease.lava.nertc.sdk;

public class NERtcUserLeaveExtraInfo {
}

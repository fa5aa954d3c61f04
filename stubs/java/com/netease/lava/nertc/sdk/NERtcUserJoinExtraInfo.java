// Stand-in for the NERtc SDK's NERtcUserJoinExtraInfo (a plain value); no media.
package com.netease.lava.nertc.sdk;

public class NERtcUserJoinExtraInfo {
}

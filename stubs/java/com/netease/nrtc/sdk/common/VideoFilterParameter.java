// Local stand-in for the NetEase nrtc SDK's video filter parameter (a call SDK that can't be had
// here): a plain value; no filtering.
package com.netease.nrtc.sdk.common;

public class VideoFilterParameter {
}

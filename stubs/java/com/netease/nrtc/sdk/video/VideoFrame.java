// Local stand-in for the NetEase nrtc SDK's video frame (a call SDK that can't be had here): a
// plain value; no media.
package com.netease.nrtc.sdk.video;

public class VideoFrame {
}

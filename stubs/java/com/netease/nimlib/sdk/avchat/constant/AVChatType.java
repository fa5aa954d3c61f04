// Local stand-in for the NetEase AVChat SDK's call types (a call SDK that can't be had here).
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO, VIDEO
}

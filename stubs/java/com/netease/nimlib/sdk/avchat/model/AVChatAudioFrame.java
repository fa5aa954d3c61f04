// Local stand-in for the NetEase AVChat SDK's AVChatAudioFrame (a call SDK that can't be had here); carries nothing.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}

// Local stand-in for the NetEase AVChat SDK's call event (a call SDK that can't be had here): the
// id of the call it is about.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCommonEvent {
    private long chatId;

    public long getChatId() {
        return chatId;
    }
}

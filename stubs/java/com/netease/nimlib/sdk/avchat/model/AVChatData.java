// Local stand-in for the NetEase AVChat SDK's call data (a call SDK that can't be had here): the
// channel's id, the calling account and the call's type (audio unless given).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

public class AVChatData implements Serializable {
    private final long chatId;
    private final String account;
    private AVChatType chatType = AVChatType.AUDIO;

    public AVChatData(long chatId, String account) {
        this.chatId = chatId;
        this.account = account;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }

    public AVChatData(long chatId, String account, AVChatType chatType) {
        this(chatId, account);
        this.chatType = chatType;
    }

    public AVChatType getChatType() {
        return chatType;
    }
}

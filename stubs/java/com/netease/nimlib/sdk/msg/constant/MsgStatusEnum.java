// Stand-in for the NetEase IM SDK's message status; local, no network.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail, read, unread
}

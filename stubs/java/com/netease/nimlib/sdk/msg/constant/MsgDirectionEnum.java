// Stand-in for the NetEase IM SDK's message direction; local, no network.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}

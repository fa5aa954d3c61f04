// Stand-in for the NetEase IM SDK message attachment; local, no network.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}

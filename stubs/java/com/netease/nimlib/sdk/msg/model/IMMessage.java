// Local stand-in for the NetEase IM SDK's message (an IM SDK that can't be had here): its session,
// sender and attachment.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgAttachment getAttachment();

    void setConfig(CustomMessageConfig config);

    CustomMessageConfig getConfig();

    void setDirect(MsgDirectionEnum direct);

    void setStatus(MsgStatusEnum status);

    void setFromAccount(String account);

    String getContent();

    void setContent(String content);

    java.util.Map<String, Object> getLocalExtension();

    void setLocalExtension(java.util.Map<String, Object> extension);
}

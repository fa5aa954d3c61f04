// Stand-in for the NetEase IM SDK's message builder: builds messages kept in memory; local, no network.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Builds Message objects held only in memory from a session, an optional attachment, and text or
 * an audio file; the sender stays null until setFromAccount, and direction and status start as Out
 * and sending.
 */
public class MessageBuilder {

    public static IMMessage createCustomMessage(String account, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        Message message = new Message(account, sessionType, attachment);
        message.content = content;
        message.config = config;
        return message;
    }

    public static IMMessage createCustomMessage(String account, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new Message(account, sessionType, attachment);
    }

    public static IMMessage createTextMessage(String account, SessionTypeEnum sessionType, String text) {
        Message message = new Message(account, sessionType, null);
        message.content = text;
        return message;
    }

    public static IMMessage createTipMessage(String account, SessionTypeEnum sessionType) {
        return new Message(account, sessionType, null);
    }

    /**
     * In this stub the audio file and duration go into plain fields and the attachment stays null,
     * unlike the SDK, which gives an audio message an audio attachment holding them.
     */
    public static IMMessage createAudioMessage(String account, SessionTypeEnum sessionType, File file, long duration) {
        Message message = new Message(account, sessionType, null);
        message.file = file;
        message.duration = duration;
        return message;
    }

    /** A message built here. */
    public static class Message implements IMMessage {
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final MsgAttachment attachment;
        public String content;
        public File file;
        public long duration;
        private CustomMessageConfig config;
        private MsgDirectionEnum direct = MsgDirectionEnum.Out;
        private MsgStatusEnum status = MsgStatusEnum.sending;
        private String fromAccount;
        private java.util.Map<String, Object> localExtension;

        Message(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.attachment = attachment;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public void setFromAccount(String account) {
            fromAccount = account;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public java.util.Map<String, Object> getLocalExtension() {
            return localExtension;
        }

        @Override
        public void setLocalExtension(java.util.Map<String, Object> extension) {
            localExtension = extension;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }

        @Override
        public CustomMessageConfig getConfig() {
            return config;
        }

        @Override
        public void setDirect(MsgDirectionEnum direct) {
            this.direct = direct;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }
    }
}

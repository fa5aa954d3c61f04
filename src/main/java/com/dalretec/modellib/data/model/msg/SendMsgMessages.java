package com.dalretec.modellib.data.model.msg;

/**
 * The hint a chat room gives about sending messages.
 */
public class SendMsgMessages {
    public String chat_screen;
    public String chat_top;
}

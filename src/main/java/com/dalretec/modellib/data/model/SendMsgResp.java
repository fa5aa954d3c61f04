package com.dalretec.modellib.data.model;

/**
 * The server's answer to a room text: the text to broadcast, or a may-not-speak notice.
 */
public class SendMsgResp {
    private String msg;
    private SendMsgInfo sendMsgInfo;

    public String getMsg() {
        return msg;
    }

    public SendMsgInfo getSendMsgInfo() {
        return sendMsgInfo;
    }
}

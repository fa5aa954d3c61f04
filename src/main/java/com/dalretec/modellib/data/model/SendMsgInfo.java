package com.dalretec.modellib.data.model;

/**
 * Whether the user may speak (status 0: no), with the notice and its button.
 */
public class SendMsgInfo {
    private int status = 1;
    private String msg;
    private SendMsgBtnInfo button;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public SendMsgBtnInfo getButton() {
        return button;
    }
}

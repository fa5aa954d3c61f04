package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The room was closed, with a notice.
 */
public class LiveCloseMsg extends BaseCustomMsg {
    public static final String CMD = "LIVE_CLOSE";
    public String msg;

    public LiveCloseMsg() {
        super(CMD);
    }
}

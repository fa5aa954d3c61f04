package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A notice line in a room's chat.
 */
public class TipsTextMsg extends BaseCustomMsg {
    public static final String CMD = "TIPS_TEXT";
    public String msg;

    public TipsTextMsg() {
        super(CMD);
    }
}

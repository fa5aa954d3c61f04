package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A chat text with an extra kind (text_ext), e.g. a greeting.
 */
public class CommonTextMsg<T> extends BaseCustomMsg {
    public static final String CMD = "COMMON_TEXT";
    public String text_ext;
    public String msg;

    public CommonTextMsg() {
        super(CMD);
    }
}

package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A warning shown as a coloured marquee.
 */
public class LiveWarnMsg extends BaseCustomMsg {
    public String msg;
    public String color;
    public String bgcolor;
    public float opacity;

    public LiveWarnMsg() {
        super("LIVE_WARNING");
    }
}

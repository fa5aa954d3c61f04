package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A paid chat line shown as a barrage.
 */
public class BarrageMsg extends BaseCustomMsg {
    public static final String CMD = "BARRAGE";
    public BarrageModel barrage;

    public BarrageMsg() {
        super(CMD);
    }
}

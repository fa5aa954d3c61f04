/*
 * A big gift's barrage, parsed from a GIFT_BARRAGE cmd; its BarrageModel carries who sent it and
 * what.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A big gift's barrage.
 */
public class GiftBarrageMsg extends BaseCustomMsg {
    public static final String CMD = "GIFT_BARRAGE";
    public BarrageModel barrage;

    public GiftBarrageMsg() {
        super(CMD);
    }
}

package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A gift won a prize.
 */
public class GiftPrizeMsg extends BaseCustomMsg {
    public static final String CMD = "GIFT_PRIZE";

    public GiftPrizeMsg() {
        super(CMD);
    }
}

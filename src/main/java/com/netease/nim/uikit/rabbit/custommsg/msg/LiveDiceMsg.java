package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A die thrown on a seat.
 */
public class LiveDiceMsg extends BaseCustomMsg {
    public static final String CMD = "LIVE_DICE";

    public LiveDiceMsg() {
        super(CMD);
    }
}

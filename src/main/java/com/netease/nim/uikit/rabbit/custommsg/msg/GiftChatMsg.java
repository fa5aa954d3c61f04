package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.GiftInMsg;

/**
 * A gift sent in a room: the gift, sender and receiver, and how many in a row.
 */
public class GiftChatMsg extends BaseCustomMsg {
    public static final String CMD = "GIFT_CHAT";
    public GiftInMsg info;
    public int multi_amount = 1;

    public GiftChatMsg() {
        super(CMD);
    }
}

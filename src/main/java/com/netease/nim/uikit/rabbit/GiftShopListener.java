package com.netease.nim.uikit.rabbit;

import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

/**
 * Hears the gift shop: a gift sent, and the shop closed with the last gift chosen.
 */
public interface GiftShopListener {
    void onSendGiftMsg(GiftChatMsg giftChatMsg);

    int getSpend();

    void onGiftDismiss(GiftChatMsg giftChatMsg);
}

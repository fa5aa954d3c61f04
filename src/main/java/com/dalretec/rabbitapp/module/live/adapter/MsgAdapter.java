/*
 * Renders room chat messages into item_live_msg, one text line each, chosen by the message's
 * concrete type.
 */
package com.dalretec.rabbitapp.module.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.rabbitapp.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;

import java.util.List;

/**
 * A room's chat lines: texts as "name: text", notices, and gifts.
 */
public class MsgAdapter extends BaseQuickAdapter<BaseCustomMsg, BaseViewHolder> {
    private List<String> icons;

    public MsgAdapter() {
        super(R.layout.item_live_msg, null);
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCustomMsg item) {
        // A message of any other type shows an empty line rather than leftover text from a
        // recycled row.
        String text = "";
        if (item instanceof LiveTextMsg) {
            LiveTextMsg msg = (LiveTextMsg) item;
            // Falls back to the raw from field when the sender's user info is missing; e.g. "hi"
            // from a user named Ann reads "Ann：hi" with a full-width colon.
            text = (msg.fromUser != null ? msg.fromUser.nickname : msg.from) + "：" + msg.msg;
        } else if (item instanceof TipsTextMsg) {
            text = ((TipsTextMsg) item).msg;
        } else if (item instanceof GiftChatMsg) {
            GiftChatMsg msg = (GiftChatMsg) item;
            // e.g. Ann sending 3 of a gift named Rose gives "Ann 送出 Rose x3".
            text = String.format("%s 送出 %s x%d", msg.info.msgUserInfo.nickname, msg.info.gift.name, msg.multi_amount);
        }
        helper.setText(R.id.tv_msg, text);
    }
}

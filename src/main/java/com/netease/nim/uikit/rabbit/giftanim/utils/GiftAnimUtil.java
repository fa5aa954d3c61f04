package com.netease.nim.uikit.rabbit.giftanim.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

/**
 * Shows the latest combo gift (who gave what to whom, how many) in the room's gift area.
 */
public class GiftAnimUtil {
    private final View parent;

    public GiftAnimUtil(Activity activity, View parent) {
        this.parent = parent;
    }

    public void addComboData(MsgUserInfo from, String toNickname, GiftChatMsg msg) {
        if (parent instanceof TextView) {
            ((TextView) parent).setText(String.format("%s 送给 %s %s x%d", from.nickname, toNickname, msg.info.gift.name, msg.multi_amount));
        }
    }
}

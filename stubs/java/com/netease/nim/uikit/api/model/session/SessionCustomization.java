// Stand-in for the NetEase IM UI kit's chat customization: what a chat's gift button runs; local,
// no network.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

public class SessionCustomization {
    public OnSendGiftButtonClickListener onSendGiftButtonClickListener;

    public interface OnSendGiftButtonClickListener {
        void onClick(Context context, String account, GiftChatMsg lastGift, MsgUserInfo userInfo, GiftShopListener listener);
    }
}

package com.netease.nim.uikit.rabbit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageModel;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;

/**
 * The layer over a room or call where gift and entry animations play.
 */
public class GlobalAnimView extends FrameLayout {
    public GlobalAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A sent gift's animation; this layer shows while it plays. */
    public void showGiftAnim(GiftChatMsg giftChatMsg) {
        setVisibility(VISIBLE);
    }

    public void initShellAnim() {
    }

    public void destroy() {
        removeAllViews();
    }

    public void addGiftPrizeAnim(GiftPrizeMsg msg) {
        setVisibility(VISIBLE);
    }

    public void addBarrageAnim(BarrageModel barrage) {
        setVisibility(VISIBLE);
    }

    /** Someone's entry into the room. */
    public void joinRoomAnim(TeamJoinMsg msg) {
        setVisibility(VISIBLE);
    }
}

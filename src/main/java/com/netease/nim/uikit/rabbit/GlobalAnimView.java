package com.netease.nim.uikit.rabbit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageModel;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * The layer over a room or call where gift, barrage and entry animations play: each shows its
 * content (the gift's picture and name, the barrage line, the entering user) for its time.
 */
public class GlobalAnimView extends FrameLayout {
    private static final long GIFT_MS = 3000, BARRAGE_MS = 5000, JOIN_MS = 3000;

    public GlobalAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A sent gift's animation. */
    public void showGiftAnim(GiftChatMsg giftChatMsg) {
        LinearLayout content = new LinearLayout(getContext());
        content.setGravity(Gravity.CENTER_VERTICAL);
        ImageView picture = new ImageView(getContext());
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        content.addView(picture, new LinearLayout.LayoutParams(size, size));
        ImageLoader.load(giftChatMsg.info.gift.src, picture);
        content.addView(text(giftChatMsg.info.gift.name + " x" + giftChatMsg.multi_amount));
        play(content, Gravity.CENTER, GIFT_MS);
    }

    public void initShellAnim() {
        setVisibility(VISIBLE);
    }

    public void destroy() {
        removeAllViews();
    }

    public void addGiftPrizeAnim(GiftPrizeMsg msg) {
        setVisibility(VISIBLE);
    }

    public void addBarrageAnim(BarrageModel barrage) {
        play(text(barrage.nickname + "：" + barrage.content), Gravity.TOP, BARRAGE_MS);
    }

    /** Someone's entry into the room. */
    public void joinRoomAnim(TeamJoinMsg msg) {
        play(text(msg.userinfo.nickname + " 进入了房间"), Gravity.BOTTOM | Gravity.START, JOIN_MS);
    }

    private TextView text(String line) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x66000000);
        view.setText(line);
        return view;
    }

    /** Shows the content on this layer and takes it away after its time. */
    private void play(final View content, int gravity, long millis) {
        setVisibility(VISIBLE);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(content);
            }
        }, millis);
    }
}

/*
 * Shows one top seat. init sets the seat image and registers this view as the dice animation
 * callback. layoutSeat sizes the seat image, background, wave and dice from widths the parent
 * passes in, and setIndex and setRankColor set its label. Clicks on the seat area or the option
 * button reach OnSeatActionListener only when seatInfo has a profile, and dice results are relayed
 * to the same listener. seatInfo is read here but assigned from outside.
 */
package cn.an.plp.module.live.view;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.ToastUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.an.plp.agroom.view.DiceAnimView;
import com.dalretec.rabbitapp.module.audio.WaveView;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.data.model.live.LiveVipSeatInfo;

public class LiveTopSeatView extends BaseFrameView implements DiceAnimView.OnDiceAnimCallBack {
    @BindView(R.id.iv_seat)
    public ImageView ivSeat;
    @BindView(R.id.diceView)
    public DiceAnimView diceView;
    @BindView(R.id.seat_bg_image)
    public ImageView seatBg;
    @BindView(R.id.wave_view)
    public WaveView waveView;
    @BindView(R.id.tv_seat)
    public TextView tvSeat;
    @BindView(R.id.tv_seat_option)
    public TextView tvSeatOption;
    @BindView(R.id.rl_seat)
    public RelativeLayout rlSeat;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.iv_link_state)
    public ImageView ivLinkState;

    /**
     * Zero-based; setIndex shows it one-based in the label.
     */
    public int index;
    /**
     * A null value, or one without a profile, marks the seat as empty: a seat click shows a hint,
     * getUid returns 0 and getUserId returns "".
     */
    public LiveVipSeatInfo seatInfo;
    public OnSeatActionListener callback;
    public String rankColor;

    public LiveTopSeatView(@NonNull Context context) {
        super(context);
    }

    public LiveTopSeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTopSeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.live_top_seat_user;
    }

    @Override
    public void init() {
        ivSeat.setImageResource(R.drawable.live_top_seat);
        diceView.setDiceAnimCallBack(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returns false, so this view never takes touches away from its children and the
        // click targets receive them.
        return false;
    }

    @OnClick({R.id.rl_seat, R.id.tv_seat_option})
    public void onClick(View v) {
        // A rapid repeat click is dropped here, on top of the debouncing listener that the binding
        // installs.
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_seat:
                // An occupied seat is passed to the listener; if no listener is set, nothing
                // happens and no hint is shown.
                if (seatInfo != null) {
                    if (seatInfo.profile != null && callback != null) {
                        callback.onSeatClick(seatInfo);
                    }
                }

                // Only empty seats show the hint toast.
                if (seatInfo == null || seatInfo.profile == null) {
                    ToastUtil.showToast("送礼进入前四名，即可入座哟~");
                }

                break;

            case R.id.tv_seat_option:
                // On an empty seat, option clicks are ignored without any feedback.
                if (seatInfo != null) {
                    if (seatInfo.profile != null && callback != null) {
                        callback.onSeatOptionClick(seatInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so rankColor
     * must be a valid colour string; the corner radius is 10 dp.
     */
    public final GradientDrawable createRankBackground(String rankColor) {
        GradientDrawable drawable = new GradientDrawable();
        int radius = DisplayUtil.dp2px(10);
        int color = Color.parseColor(rankColor);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }


    public void layoutSeat(int seatWidth, int waveWidth) {
        // Integer math: a seat width of 150 gives a dice size of 120, the same value set as the
        // dice layout size below.
        int dice = seatWidth * 4 / 5;
        diceView.setSize(dice);

        // Layout params are changed in place on the existing objects.
        ViewGroup.LayoutParams layoutParams = ivSeat.getLayoutParams();
        layoutParams.width = seatWidth;
        layoutParams.height = seatWidth;
        ivSeat.setVisibility(VISIBLE);

        layoutParams = waveView.getLayoutParams();
        layoutParams.width = waveWidth;
        layoutParams.height = waveWidth;

        // background is 110:90 (height:width)
        layoutParams = seatBg.getLayoutParams();
        layoutParams.width = seatWidth;
        // Keeps the 110:90 shape; a width of 150 gives 183.33, which is cut to 183.
        double circleHeight = 110.0 / 90 * seatWidth;
        layoutParams.height = (int) circleHeight;
        waveView.setVisibility(VISIBLE);

        layoutParams = diceView.getLayoutParams();
        layoutParams.width = layoutParams.height = (int) (seatWidth * 0.8);
    }

    public void setIndex(int index) {
        this.index = index;
        // Index 0 is shown as "NO.1".
        tvSeat.setText(String.format("NO.%s", index + 1));
    }

    public void setRankColor(String rankColor) {
        this.rankColor = rankColor;
        GradientDrawable background = createRankBackground(rankColor);
        tvSeat.setBackground(background);
    }

    public void setTopSeatCallBack(OnSeatActionListener callback) {
        this.callback = callback;
    }

    /**
     * 0 stands for an empty seat.
     */
    public int getUid() {
        if (seatInfo != null) {
            return seatInfo.uid;
        }
        return 0;
    }

    public String getUserId() {
        if (seatInfo != null && seatInfo.profile != null) {
            return seatInfo.profile.userid;
        }
        return "";
    }

    @Override
    public void onDiceResult(LiveDiceMsg diceMsg) {
        if (callback != null){
            callback.onDiceResult(diceMsg) ;
        }
    }

    public interface OnSeatActionListener {
        /**
         * 点击坐位
         */
        void onSeatClick(LiveVipSeatInfo seatInfo);

        /**
         * 点击坐位操作
         */
        void onSeatOptionClick(LiveVipSeatInfo seatInfo);

        void onDiceResult(LiveDiceMsg msg) ;
    }
}

/*
 * Lays out four LiveTopSeatView children that are bound from live_top4_seat_view. init reads
 * seatViews, so the seats must be bound before it runs. It gives each seat a rank colour, a
 * zero-based index and a size worked out from the screen width. setPersonalCallback hands one
 * listener to all seats.
 */
package cn.an.plp.module.live.view;

import com.pingan.baselibs.utils.DisplayUtil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindViews;

import com.netease.nim.demo.R;
import com.pingan.baselibs.base.BaseFrameView;

import java.util.List;

public class LiveTop4SeatView extends BaseFrameView {
    @BindViews({R.id.seat1, R.id.seat2, R.id.seat3, R.id.seat4})
    public List<LiveTopSeatView> seatViews;

    public String[] rankColors;
    public int uid;


    public LiveTop4SeatView(@NonNull Context context) {
        super(context);
    }

    public LiveTop4SeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTop4SeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.live_top4_seat_view;
    }

    @Override
    public void init() {
        // Colours are listed by position, seat 0 first; each one is parsed by Color.parseColor
        // inside the seat.
        rankColors = new String[]{"#FF5E6C", "#FFAA32", "#678CF7", "#4BC6D1"};

        int marginTotal = DisplayUtil.dp2px(20) * 2;
        int avatarTotal = DisplayUtil.dp2px(40) * 3;
        // Example: at density 3 with a 1080 px screen, margins come to 120 and avatars to 360, so
        // each seat gets (1080 - 120 - 360) / 4 = 150 px and each wave 1080 / 4 = 270 px.
        int seatImageWidth = (DisplayUtil.screenWidth - marginTotal - avatarTotal) / seatViews.size();
        int waveWidth = DisplayUtil.screenWidth / 4;

        for (int i = 0; i < seatViews.size(); i++) {
            // A seat whose index is past the end of the colour array keeps its default background.
            if (i < rankColors.length) {
                seatViews.get(i).setRankColor(rankColors[i]);
            }
            seatViews.get(i).setIndex(i);
            seatViews.get(i).layoutSeat(seatImageWidth, waveWidth);
        }
    }

    /**
     * Every seat gets the same listener, so it must read the seat info it is passed to tell the
     * seats apart.
     */
    public void setPersonalCallback(LiveTopSeatView.OnSeatActionListener callback) {
        for (int i = 0; i < seatViews.size(); i++) {
            seatViews.get(i).setTopSeatCallBack(callback);
        }
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

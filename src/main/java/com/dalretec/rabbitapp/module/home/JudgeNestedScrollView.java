package com.dalretec.rabbitapp.module.home;

import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Intercepts only mostly vertical moves, and only while needScroll is true. Horizontal moves stay
 * with the child.
 */
public class JudgeNestedScrollView extends NestedScrollView {

    /**
     * 滑动距离及坐标
     */
    private float xDistance, yDistance, xLast, yLast;
    //判断是否需要自己滚动  true为自己滚动，false不滚动
    private boolean needScroll = true;
    private int touchSlop;

    public JudgeNestedScrollView(Context context) {
        super(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts its distances from zero.
                xDistance = 0;
                yDistance = 0;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Totals since DOWN, so one uneven step does not decide the gesture's direction.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Example: (10,10) to (14,12) gives 4 across and 2 down, so the event is not
                // intercepted. Equal distances count as vertical.
                if (xDistance > yDistance) {
                    //横向滑动不拦截，交给子View处理
                    return false;
                }else {
                    // False leaves vertical moves with the child as well. Otherwise the base
                    // scroll view intercepts once past its touch slop, so a tap's jitter stays a tap.
                    return needScroll && super.onInterceptTouchEvent(ev);
                }
        }
        // DOWN and other actions still reach the base class, so its own drag state stays current.
        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}

package cn.an.plp.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * 解决嵌套的滑动冲突问题，作用:过滤x轴和y轴的事件的拦截
 */

public class JudgeNestedScrollView extends NestedScrollView {

    public float mLastX;
    public float mLastY;
    public float mDeltaX;
    public float mDeltaY;
    public boolean needScroll = true;
    public int touchSlop;

    public JudgeNestedScrollView(Context context) {
        super(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only MOVE events can end early: horizontal ones, and vertical ones while needScroll is
        // false. DOWN and all other actions still reach super, so the base scroll view keeps
        // tracking the gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDeltaX = mDeltaY = 0;
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();

                // Deltas add up from the DOWN point, so one uneven step does not decide the
                // gesture's direction. For example, (0,0)→(3,10) is vertical, then →(19,11) is
                // horizontal (19 > 11).
                mDeltaX += Math.abs(x - mLastX);
                mDeltaY += Math.abs(y - mLastY);

                mLastX = x;
                mLastY = y;

                // A tie, including no movement at all, goes to the vertical branch.
                if (mDeltaX > mDeltaY) {//x轴优先
                    return false;
                } else {//y轴优先
                    // When needScroll is false, vertical moves are never intercepted here and are
                    // left to the children. Otherwise the base scroll view intercepts once the
                    // gesture has moved past its touch slop, so a tap's jitter stays a tap.
                    return needScroll && super.onInterceptTouchEvent(ev);
                }

            default:
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}

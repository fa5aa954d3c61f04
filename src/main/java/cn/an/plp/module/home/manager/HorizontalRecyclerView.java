/*
 * Watches touches passing through the list and calls closePage when a gesture ends more than a
 * quarter of the view's width to the left of where it began. This happens only while the list
 * cannot scroll any further toward its end. Scrolling itself is left to RecyclerView.
 */
package cn.an.plp.module.home.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal pager list that tells its listener when the user drags on past the last page.
 */
public class HorizontalRecyclerView extends RecyclerView {

    public interface OnGlideLoadListener {
        void closePage();
    }

    private OnGlideLoadListener listener;
    private float downX;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpGlideListener(OnGlideLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null
                && downX - ev.getX() > getWidth() / 4f && !canScrollHorizontally(1)) {
            // Example: in a 1080 px wide view, a finger down at x=900 and up at x=600 moves 300
            // px, which is more than 270, so closePage runs if the last page is showing.
            listener.closePage();
        }
        // The event is always passed on, so the list still scrolls and flings as usual.
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Floats star images up the layout, fading them out, one per addHeart, and removes each when its
 * animation ends. start drives a burst with an ObjectAnimator used only as a timer: alpha goes
 * from 1 to 1, so nothing visible changes, and each repeat adds a heart.
 */
package cn.an.plp.ui.animor;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Hearts that float up over a post: start() sends a few in a row, stop() ends it, addHeart() sends one.
 */
public class HeartLayout extends FrameLayout {
    private ObjectAnimator running;

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(android.R.drawable.star_on);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        // Each heart rises by the layout's own height over 1.5 s while fading to transparent.
        heart.animate().translationY(-getHeight()).alpha(0f).setDuration(1500).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        }).start();
    }

    public void start() {
        // Cancels any burst still running, so two never overlap.
        stop();
        running = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        running.setDuration(400);
        // Five repeats fire onAnimationRepeat five times: a burst adds five hearts 400 ms apart,
        // none at the very start.
        running.setRepeatCount(5);
        running.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                addHeart();
            }
        });
        running.start();
    }

    public void stop() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }
}

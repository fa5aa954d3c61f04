/*
 * Holds the resources for floating drawables: three coloured drawables, three interpolators, a
 * shared Random and one bottom-right LayoutParams, all prepared by initViews from every
 * constructor. onMeasure then records the view's own size and sets the measured flag, so code
 * reading measuredWidth or measuredHeight can tell whether they are real or still 0.
 */
package cn.an.plp.module.live.periscope;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.netease.nim.demo.R;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {
    public Random random = new Random();
    /**
     * Indices 0 to 2 hold red, yellow and blue, in the order initViews fills them.
     */
    public Drawable[] drawables;
    /**
     * Indices 0 to 2 hold linear, accelerate and accelerate-decelerate, matching the three fields
     * below.
     */
    public Interpolator[] interpolators;

    public Interpolator linearInterpolator = new LinearInterpolator();
    public Interpolator accelerateInterpolator = new AccelerateInterpolator();
    public Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Both sizes come from the red drawable alone, so the yellow and blue ones are placed in a box
     * of the red one's size.
     */
    public int drawableWidth;
    public int drawableHeight;

    /**
     * Stays 0, with measured false, until the first measure pass has run.
     */
    public int measuredHeight;
    public int measuredWidth;

    public LayoutParams layoutParams;
    public boolean measured = false;


    public PeriscopeLayout(Context context) {
        super(context);
        initViews();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Every constructor calls this, so the arrays and layoutParams are non-null once construction
     * returns.
     */
    public final void initViews() {
        drawables = new Drawable[3];
        Drawable red = getResources().getDrawable(R.drawable.pl_red);
        Drawable yellow = getResources().getDrawable(R.drawable.pl_yellow);
        Drawable blue = getResources().getDrawable(R.drawable.pl_blue);

        drawables[0] = red;
        drawables[1] = yellow;
        drawables[2] = blue;

        drawableHeight = red.getIntrinsicHeight();
        drawableWidth = red.getIntrinsicWidth();

        // A single LayoutParams instance anchored to the right and bottom edges of this layout and
        // sized to one drawable.
        layoutParams = new LayoutParams(drawableWidth, drawableHeight);
        layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);


        interpolators = new Interpolator[3];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = accelerateDecelerateInterpolator;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must come first, because getMeasuredWidth only reflects this pass after
        // it has set the measured dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // This is set again on every pass, and the two size fields are refreshed each time the
        // layout is re-measured.
        measured = true;
    }

}

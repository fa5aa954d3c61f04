package cn.an.plp.module.home.floatad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The floating ad over the first home list; it steps aside while the list scrolls.
 */
public class FloatAdView extends ImageView {

    public FloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.pingan.baselibs.utils;

import android.content.res.Resources;

/**
 * Converts sizes in dp to pixels of this screen.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

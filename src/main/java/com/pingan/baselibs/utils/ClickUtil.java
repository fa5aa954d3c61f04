package com.pingan.baselibs.utils;

import android.os.SystemClock;

/**
 * Tells a repeated tap within half a second from a new one.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now >= lastClick && now - lastClick < MIN_INTERVAL;
        lastClick = now;
        return fast;
    }
}

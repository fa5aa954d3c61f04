/*
 * All the work runs on the main looper. start cancels any pending tick, sets ten seconds left and
 * tells the listeners at once. After that, each second the tick runnable counts down by one and
 * tells the listeners the seconds left, or at zero calls onCountDownFinish. Listeners are called
 * on a copy of the list.
 */
package com.pingan.baselibs.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared countdown (the gift combo window): start begins it again from 10 seconds; listeners
 * hear each second and the end.
 */
public class CountDownManager {
    private static final CountDownManager instance = new CountDownManager();
    private static final int SECONDS = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CountDownListener> listeners = new ArrayList<>();
    private long left;

    public interface CountDownListener {
        void onCountDownTicks(long seconds);

        void onCountDownFinish();

        void onCountDownStop();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            for (CountDownListener l : new ArrayList<>(listeners)) {
                // After start, listeners hear 10 at once, then 9, 8 and so on down to 1. On the
                // tenth tick left reaches 0, and finish is sent instead.
                if (left > 0) l.onCountDownTicks(left);
                else l.onCountDownFinish();
            }
            // The tick is reposted only while time remains, so the chain ends after the finish
            // call.
            if (left > 0) handler.postDelayed(this, 1000);
        }
    };

    public static CountDownManager getInstance() {
        return instance;
    }

    public void addListener(CountDownListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(CountDownListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        // Removing the pending tick makes a second start begin again from ten instead of running
        // two chains.
        handler.removeCallbacks(tick);
        left = SECONDS;
        for (CountDownListener l : new ArrayList<>(listeners)) l.onCountDownTicks(left);
        handler.postDelayed(tick, 1000);
    }
}

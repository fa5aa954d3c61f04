/*
 * Keeps a single ForegroundHelper, which BaseApplicationDelegate registers for activity lifecycle
 * callbacks. Only onActivityStarted and onActivityStopped do anything: they keep a count of
 * started activities. When the count goes from zero to one, every listener hears toForeground, and
 * when it goes from one to zero, they hear toBackground. Listeners are called on a copy of the
 * list, so a listener may add or remove listeners inside its callback.
 */
package com.pingan.baselibs.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import foreground.ForegroundStateListener;

/**
 * Holds the process-wide foreground helper, which counts started activities and tells its
 * listeners when the app comes to the foreground or goes to the background.
 */
public class BaseApplication {
    private static final ForegroundHelper foregroundHelper = new ForegroundHelper();

    public static ForegroundHelper getForegroundHelper() {
        return foregroundHelper;
    }

    public static class ForegroundHelper implements Application.ActivityLifecycleCallbacks {
        private final List<ForegroundStateListener> listeners = new ArrayList<>();
        /**
         * The number of activities started and not yet stopped. Moving from screen A to screen B
         * starts B (count 2) before A stops (count 1), so no background event fires between
         * screens.
         */
        private int started;

        public void addForegroundListener(ForegroundStateListener listener) {
            // A repeated add is ignored, so a listener hears each change once.
            if (!listeners.contains(listener)) listeners.add(listener);
        }

        public void removeForegroundListener(ForegroundStateListener listener) {
            listeners.remove(listener);
        }

        public boolean isForeground() {
            return started > 0;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (++started == 1) {
                for (ForegroundStateListener l : new ArrayList<>(listeners)) l.toForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count from going below zero if a stop arrives without a matching
            // start.
            if (started > 0 && --started == 0) {
                for (ForegroundStateListener l : new ArrayList<>(listeners)) l.toBackground();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

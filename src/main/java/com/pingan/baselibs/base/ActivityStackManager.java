/*
 * Keeps one process-wide list of activities in the order they were added, which only the
 * package-private add and remove change. The lookups skip activities that are already finishing;
 * getActivity and getTopActivity search newest first, and finishAll asks each listed activity to
 * finish.
 */
package com.pingan.baselibs.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open, oldest first.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * A duplicate add leaves two entries, and remove drops only the first match.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    void add(Activity activity) {
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }

    public boolean hasActivity(Class<? extends Activity> type) {
        for (Activity activity : activities) {
            if (type.isInstance(activity) && !activity.isFinishing()) return true;
        }
        return false;
    }

    /**
     * The newest open screen of this type, or null.
     */
    public <T extends Activity> T getActivity(Class<T> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (type.isInstance(activity) && !activity.isFinishing()) return type.cast(activity);
        }
        return null;
    }

    /**
     * The newest open screen, or null.
     */
    public Activity getTopActivity() {
        return getActivity(Activity.class);
    }

    public void finishAll() {
        // Iterates over a copy, so that a remove reaching this list while the activities finish
        // cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}

/*
 * Keeps one process-wide list of gift countdown listeners, each added at most once (compared with
 * equals) and removed on request. The listener interface carries a tick count and a finish call.
 */
package util;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens waiting on the gift combo countdown.
 */
public class GiftListenerManager {
    private static final GiftListenerManager INSTANCE = new GiftListenerManager();
    private final List<GiftListener> listeners = new ArrayList<>();

    public static GiftListenerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(GiftListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(GiftListener listener) {
        listeners.remove(listener);
    }

    public interface GiftListener {
        void onCountDownTicks(long ticks);

        void onCountDownFinish();
    }
}

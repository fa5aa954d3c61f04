// Stand-in for the NetEase IM demo module's reminder manager: holds the conversations' unread count
// and tells the registered callbacks when it changes; local, no network.
package com.netease.nim.demo.main.reminder;

import java.util.ArrayList;
import java.util.List;

public class ReminderManager {
    public static final int SESSION = 0;

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    private static final ReminderManager instance = new ReminderManager();
    private final ReminderItem sessionItem = new ReminderItem(SESSION);
    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();

    public static ReminderManager getInstance() {
        return instance;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionItem.setUnread(unreadNum);
        for (UnreadNumChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onUnreadNumChanged(sessionItem);
        }
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
    }
}

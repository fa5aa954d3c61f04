package badge;

import com.netease.nim.demo.main.reminder.ReminderManager;

/**
 * The messages tab's unread count: the recent conversations' plus the header's, passed on to the
 * tab's badge.
 */
public class MessageBadgeManager {
    private static final MessageBadgeManager instance = new MessageBadgeManager();
    private int recentUnreadCount;
    private int unreadHeaderCount;

    public static MessageBadgeManager getInstance() {
        return instance;
    }

    public void setRecentUnreadCount(int count) {
        recentUnreadCount = count;
        ReminderManager.getInstance().updateSessionUnreadNum(recentUnreadCount + unreadHeaderCount);
    }

    public void setUnreadHeaderCount(int count) {
        unreadHeaderCount = count;
        ReminderManager.getInstance().updateSessionUnreadNum(recentUnreadCount + unreadHeaderCount);
    }
}

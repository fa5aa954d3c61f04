// Stand-in for the NetEase IM demo module's reminder item (id 0: the conversations' unread count);
// local, no network.
package com.netease.nim.demo.main.reminder;

public class ReminderItem {
    private final int id;
    private int unread;

    public ReminderItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}

// Stand-in for the NetEase IM SDK recent contact (one conversation of the recent list); local,
// no network.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Holds one conversation's last text, time and unread count; update raises the count by one and
 * read puts it back to zero.
 */
public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String content;
    private long time;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    void update(String text, long at, boolean unread) {
        content = text;
        time = at;
        if (unread) unreadCount++;
    }

    void read() {
        unreadCount = 0;
    }
}

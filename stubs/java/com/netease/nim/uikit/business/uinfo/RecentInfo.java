// Stand-in for the NetEase IM UI kit's new-message entry (who wrote, how many unread); local.
package com.netease.nim.uikit.business.uinfo;

public class RecentInfo {
    public final String avatar;
    public final String name;
    public final int unreadCount;
    public final String account;

    public RecentInfo(String avatar, String name, int unreadCount, String account) {
        this.avatar = avatar;
        this.name = name;
        this.unreadCount = unreadCount;
        this.account = account;
    }
}

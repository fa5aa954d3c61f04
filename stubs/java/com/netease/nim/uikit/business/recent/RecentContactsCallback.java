// Stand-in for the NetEase IM UI kit's recent-list callback (with the app's header count);
// local, no network.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onUnreadHeaderCountChange(int headerUnreadCount);

    void onItemClick(RecentContact recent);

    String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment);

    String getDigestOfTipMsg(RecentContact recent);
}

// Stand-in for the NetEase IM SDK message service; local, no network.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    List<RecentContact> queryRecentContactsBlock();

    /** The conversation with account, null when there is none yet. */
    RecentContact queryRecentContact(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    void sendCustomNotification(CustomNotification notification);

    /** Keeps a message in the local history only (nothing is sent). */
    void saveMessageToLocal(IMMessage message, boolean notify);

    /** No chatting account: the app is showing no session. */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    /** The session on screen, whose incoming messages count no unread. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void updateIMMessageStatus(IMMessage message);

    /** Sends a message to its session (kept in the local history). */
    void sendMessage(IMMessage message, boolean resend);

    void saveMessageToLocalEx(IMMessage message, boolean notify, long time);
}

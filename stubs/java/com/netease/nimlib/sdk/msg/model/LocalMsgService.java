// Stand-in's own message service for the NetEase IM SDK: keeps the messages of every session
// (received, sent, saved locally) and the recent conversations in memory, newest first, with their
// unread counts; tells the observers on the main thread; local, no network. The IM server's side is
// receive (a message from another account) and deliverNotification (a custom notification).
package com.netease.nimlib.sdk.msg.model;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMsgService implements MsgService, MsgServiceObserve {
    /** The conversations by session, the one changed last at the end. */
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    private final List<Observer<List<RecentContact>>> observers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();
    /** The messages of all sessions, oldest first. */
    private final List<IMMessage> messages = new ArrayList<>();
    /** Custom notifications this account sent, oldest first (the IM server passes them on). */
    public final List<CustomNotification> sentNotifications = new ArrayList<>();
    /** Messages this account sent, oldest first (the IM server passes them on). */
    public final List<IMMessage> sentMessages = new ArrayList<>();
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + ":" + sessionId;
    }

    /**
     * The IM server delivers a message from another account: it is kept, its conversation updated
     * (an unread count unless the session is on screen or the message counts none), and the
     * observers told.
     */
    public void receive(IMMessage message) {
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        RecentContact recent;
        List<Observer<List<IMMessage>>> current;
        synchronized (this) {
            messages.add(message);
            current = new ArrayList<>(messageObservers);
            boolean chatting = message.getSessionType() == chattingType && message.getSessionId().equals(chattingAccount);
            recent = update(message, !chatting && (message.getConfig() == null || message.getConfig().enableUnreadCount));
        }
        notifyChanged(Collections.singletonList(recent));
        post(current, Collections.singletonList(message));
    }

    /**
     * The IM server passes on a custom notification that fromAccount sent to an account or a team
     * (to). This client gets it while it is signed in as that account; a team's, while signed in.
     */
    public void deliverNotification(String fromAccount, String to, SessionTypeEnum sessionType, String content) {
        String me = NimUIKit.getAccount();
        if (me == null || (sessionType == SessionTypeEnum.P2P && !to.equals(me))) return;
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionType == SessionTypeEnum.P2P ? fromAccount : to);
        notification.setSessionType(sessionType);
        notification.setFromAccount(fromAccount);
        notification.setContent(content);
        List<Observer<CustomNotification>> current;
        synchronized (this) {
            current = new ArrayList<>(notificationObservers);
        }
        post(current, notification);
    }

    /** The conversation of the message, moved to the newest and showing it. */
    private RecentContact update(IMMessage message, boolean unread) {
        String key = key(message.getSessionId(), message.getSessionType());
        RecentContact recent = recents.remove(key);
        if (recent == null) recent = new RecentContact(message.getSessionId(), message.getSessionType());
        recents.put(key, recent);
        recent.update(message.getContent(), System.currentTimeMillis(), unread);
        return recent;
    }

    /** The session's messages, oldest first. */
    public synchronized List<IMMessage> history(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : messages) {
            if (m.getSessionType() == sessionType && sessionId.equals(m.getSessionId())) list.add(m);
        }
        return list;
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.reverse(list);
        return list;
    }

    @Override
    public synchronized RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        return recents.get(key(account, sessionType));
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact recent : recents.values()) total += recent.getUnreadCount();
        return total;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact recent;
        synchronized (this) {
            recent = recents.get(key(account, sessionType));
            if (recent == null) return;
            recent.read();
        }
        notifyChanged(Collections.singletonList(recent));
    }

    @Override
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    @Override
    public synchronized void sendCustomNotification(CustomNotification notification) {
        sentNotifications.add(notification);
    }

    @Override
    public synchronized void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) notificationObservers.add(observer);
        else notificationObservers.remove(observer);
    }

    @Override
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) messageObservers.add(observer);
        else messageObservers.remove(observer);
    }

    private void notifyChanged(List<RecentContact> changed) {
        List<Observer<List<RecentContact>>> current;
        synchronized (this) {
            current = new ArrayList<>(observers);
        }
        post(current, changed);
    }

    /** Tells the observers on the main thread. */
    private static <T> void post(final List<Observer<T>> current, final T event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : current) observer.onEvent(event);
            }
        });
    }

    @Override
    public synchronized void saveMessageToLocal(IMMessage message, boolean notify) {
        messages.add(message);
    }

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
    }

    /** The message goes out from the signed-in account; its conversation shows it. */
    @Override
    public void sendMessage(IMMessage message, boolean resend) {
        message.setFromAccount(NimUIKit.getAccount());
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        RecentContact recent;
        synchronized (this) {
            messages.add(message);
            sentMessages.add(message);
            recent = update(message, false);
        }
        notifyChanged(Collections.singletonList(recent));
    }

    @Override
    public void saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        saveMessageToLocal(message, notify);
    }
}

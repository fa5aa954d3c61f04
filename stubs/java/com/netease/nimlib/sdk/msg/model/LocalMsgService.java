// Stand-in's own message service for the NetEase IM SDK: keeps the recent conversations in memory
// and takes messages from other accounts through receive (as the IM server would deliver them),
// updating the conversation and its unread count and telling the recent-contact observers on the
// main thread; local, no network.
package com.netease.nimlib.sdk.msg.model;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMsgService implements MsgService, MsgServiceObserve {
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    private final List<Observer<List<RecentContact>>> observers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();
    /** Custom notifications this account sent, oldest first (the IM server passes them on). */
    public final List<CustomNotification> sentNotifications = new ArrayList<>();
    /** Messages kept in the local history only, oldest first. */
    public final List<IMMessage> localMessages = new ArrayList<>();

    /**
     * A text message from another account arrives.
     */
    public void receive(String fromAccount, SessionTypeEnum sessionType, String text) {
        final RecentContact recent;
        synchronized (this) {
            RecentContact found = recents.get(fromAccount);
            if (found == null) {
                found = new RecentContact(fromAccount, sessionType);
                recents.put(fromAccount, found);
            }
            found.received(text, System.currentTimeMillis());
            recent = found;
        }
        notifyChanged(Collections.singletonList(recent));
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.reverse(list);
        return list;
    }

    @Override
    public synchronized RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        return recents.get(account);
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
            recent = recents.get(account);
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

    /**
     * A custom notification from another account arrives in a session (as the IM server would
     * deliver it).
     */
    public void receiveNotification(final CustomNotification notification) {
        final List<Observer<CustomNotification>> current;
        synchronized (this) {
            current = new ArrayList<>(notificationObservers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<CustomNotification> observer : current) observer.onEvent(notification);
            }
        });
    }

    /** Messages arrive (as the IM server would deliver them). */
    public void receiveMessages(final List<IMMessage> messages) {
        final List<Observer<List<IMMessage>>> current;
        synchronized (this) {
            current = new ArrayList<>(messageObservers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<IMMessage>> observer : current) observer.onEvent(messages);
            }
        });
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

    private void notifyChanged(final List<RecentContact> changed) {
        final List<Observer<List<RecentContact>>> current;
        synchronized (this) {
            current = new ArrayList<>(observers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<RecentContact>> observer : current) observer.onEvent(changed);
            }
        });
    }

    @Override
    public synchronized void saveMessageToLocal(IMMessage message, boolean notify) {
        localMessages.add(message);
    }

    /** The session on screen (MSG_CHATTING_ACCOUNT_NONE when none). */
    public String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    /** Messages sent. */
    public final List<IMMessage> sentMessages = new ArrayList<>();

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
    }

    @Override
    public synchronized void sendMessage(IMMessage message, boolean resend) {
        message.setStatus(com.netease.nimlib.sdk.msg.constant.MsgStatusEnum.success);
        sentMessages.add(message);
    }

    @Override
    public void saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        saveMessageToLocal(message, notify);
    }
}

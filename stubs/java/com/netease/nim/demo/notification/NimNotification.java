// Stand-in for the NetEase IM demo module's ongoing-call notification: a plain system notification.
package com.netease.nim.demo.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts or cancels one call notification under a fixed id, showing the account from init; before
 * init nothing is posted, though cancelling still works.
 */
public class NimNotification {
    private static final int CALLING_ID = 112233;
    private final Context context;
    private String account;

    public NimNotification(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(String account) {
        this.account = account;
    }

    public void activeCallingNotification(boolean active, Object extra) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!active) {
            manager.cancel(CALLING_ID);
            return;
        }
        if (account == null) return;
        manager.notify(CALLING_ID, new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.sym_call_outgoing)
                .setContentTitle("通话中").setContentText(account).build());
    }
}

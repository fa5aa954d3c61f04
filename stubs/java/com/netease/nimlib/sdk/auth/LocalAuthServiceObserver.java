// Stand-in's own AuthServiceObserver for the NetEase IM SDK: keeps the registered observers and
// calls them on the main thread with each online status the stand-in delivers (as the IM server
// would, e.g. KICKOUT when the account signs in on another device); local, no network.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class LocalAuthServiceObserver implements AuthServiceObserver {
    private final List<Observer<StatusCode>> observers = new ArrayList<>();

    @Override
    public synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    /**
     * A new online status of this client, delivered to the observers on the main thread.
     */
    public void deliver(final StatusCode code) {
        final List<Observer<StatusCode>> current;
        synchronized (this) {
            current = new ArrayList<>(observers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : current) observer.onEvent(code);
            }
        });
    }
}

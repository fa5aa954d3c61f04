/*
 * Callbacks for the app moving to the foreground or to the background.
 */
package com.pingan.baselibs.base.listener;

public interface AppStateListener {
    void onForeground();

    void onBackground();
}

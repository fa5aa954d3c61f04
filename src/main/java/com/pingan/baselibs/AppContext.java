package com.pingan.baselibs;

import android.content.Context;

/**
 * The application's context, for code that has none at hand.
 */
public class AppContext {
    public static Context getContext() {
        return BaseApplicationDelegate.getApplication();
    }
}

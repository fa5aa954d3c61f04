package com.dalretec.apppublicmodule.router;

import android.app.Activity;

/**
 * Opens the screen that a server-given tag names.
 */
public interface AppRouter {
    void route(Activity activity, String tag);
}

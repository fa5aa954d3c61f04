/*
 * Builds an AppBridge that forwards each tag to the router held by RouterManager, or returns null
 * when none is set.
 */
package com.dalretec.apppublicmodule.bridge;

import android.app.Activity;

import com.dalretec.apppublicmodule.router.AppRouter;
import com.dalretec.apppublicmodule.router.RouterManager;

/**
 * The app's bridge: tags go to the app's router.
 */
public class AppBridgeProvider {
    public static AppBridge get() {
        // The router is read once per get, so a bridge keeps the router it was made with.
        final AppRouter router = RouterManager.getRouter();
        if (router == null) return null;
        return new AppBridge() {
            @Override
            public void handleTag(Activity activity, String tag) {
                router.route(activity, tag);
            }
        };
    }
}

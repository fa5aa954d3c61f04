package com.dalretec.rabbitapp;

import android.app.Activity;
import android.text.TextUtils;

import com.dalretec.apppublicmodule.router.AppRouter;

/**
 * Opens what a server tag names: a web address opens in the web screen.
 */
public class RabbitRouter implements AppRouter {
    @Override
    public void route(Activity activity, String tag) {
        if (activity == null || TextUtils.isEmpty(tag)) return;
        if (tag.startsWith("http://") || tag.startsWith("https://")) {
            ActivityNavigator.openWeb(activity, tag, null, true);
        }
    }
}

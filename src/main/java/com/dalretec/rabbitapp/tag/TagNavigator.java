package com.dalretec.rabbitapp.tag;

import android.app.Activity;
import android.text.TextUtils;

import com.dalretec.rabbitapp.ActivityNavigator;

/**
 * Opens the link of a tapped card or banner: a web page in the app's web screen.
 */
public class TagNavigator {

    public static void handleLink(Activity activity, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        ActivityNavigator.openWeb(activity, link, null, true);
    }
}

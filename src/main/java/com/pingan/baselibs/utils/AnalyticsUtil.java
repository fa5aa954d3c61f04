package com.pingan.baselibs.utils;

import android.content.Context;

import log.Logger;

/**
 * Records the app's usage events in its log.
 */
public class AnalyticsUtil {

    public static void onEvent(Context context, String event) {
        Logger.d("event " + event);
    }
}

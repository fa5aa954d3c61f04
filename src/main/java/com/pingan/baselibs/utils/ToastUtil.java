/*
 * Shows toasts through the application context stored by init; the show methods differ only in
 * duration, and text that is empty or arrives before init is dropped.
 */
package com.pingan.baselibs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * Reads the string from the stored context, so init has to come first.
     */
    public static void showToastRes(int resId) {
        showToast(context.getString(resId));
    }

    public static void showText(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context, text, duration).show();
    }
}

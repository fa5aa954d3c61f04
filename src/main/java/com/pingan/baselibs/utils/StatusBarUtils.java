/*
 * Sets the status bar's colour, its see-through layout and its icon shade on an activity's window.
 * The methods that lay content under the bar replace every system UI flag, so setLightStatusBar
 * should run after them for its dark icons to last.
 */
package com.pingan.baselibs.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Colours the status bar; alpha 0 leaves the colour as it is and lays the content under a
     * transparent bar.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Keeps the colour's red, green and blue and puts alpha in place of its own: 0xFF336699
        // with alpha 128 gives 0x80336699, and alpha 0 gives a fully transparent bar.
        window.setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void setStatusBarColor(Activity activity, int alpha) {
        setStatusBarColor(activity, Color.BLACK, alpha);
        if (alpha == 0) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            // Reads the current flags first so only the light-status-bar bit changes; dark true
            // sets it for dark icons, false clears it, and below API 23 nothing happens.
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** The content runs under a see-through status bar. */
    public static void setTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

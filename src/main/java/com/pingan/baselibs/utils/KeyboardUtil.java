/*
 * observe adds a global layout listener to the activity's decor view. On each layout it takes the
 * gap between the view's height and the bottom of the visible frame as the keyboard's height. A
 * gap over a quarter of the view's height counts as the keyboard being shown.
 */
package com.pingan.baselibs.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows (with its height) or hides, from the window's visible area.
 */
public class KeyboardUtil {

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public static void observe(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // This is -1 before the first report, the last reported height while the keyboard is
            // shown, and 0 after a hide. So a layout with no keyboard reports nothing until a show
            // has happened.
            private int shown = -1;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int height = root.getHeight() - r.bottom;
                // Example: a view 2000 px high with a frame bottom at 1200 gives a gap of 800.
                // That is over 500, so the keyboard counts as shown. A frame bottom at 1900 gives
                // 100, which counts as hidden.
                if (height > root.getHeight() / 4) {
                    // A show is reported again only when the height changes.
                    if (shown != height) listener.onKeyboardShow(height);
                    shown = height;
                } else if (shown > 0) {
                    // A hide reports the last height that was shown.
                    listener.onKeyboardHide(shown);
                    shown = 0;
                }
            }
        });
    }
}

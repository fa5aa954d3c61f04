package com.pingan.baselibs.utils;

import android.app.Activity;

/**
 * Tells one listener (which can be changed or removed) when the activity's soft keyboard shows or
 * hides; KeyboardUtil watches the window.
 */
public class KeyboardHelper {

    public interface KeyboardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private KeyboardListener listener;

    public KeyboardHelper(Activity activity) {
        KeyboardUtil.observe(activity, new KeyboardUtil.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                if (listener != null) listener.keyBoardShow(height);
            }

            @Override
            public void onKeyboardHide(int height) {
                if (listener != null) listener.keyBoardHide(height);
            }
        });
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
}

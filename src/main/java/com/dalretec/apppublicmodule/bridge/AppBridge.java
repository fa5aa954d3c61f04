package com.dalretec.apppublicmodule.bridge;

import android.app.Activity;

/**
 * What the public module asks of the app: opening a server-given tag.
 */
public interface AppBridge {

    interface StringCallback {
        void onCallBack(String result);
    }

    void handleTag(Activity activity, String tag);
}

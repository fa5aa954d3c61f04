package com.dalretec.rabbitapp.call;

import android.app.Activity;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * Starts a call with a user: the chat with them, where the call is placed.
 */
public class CallLauncher {
    public static void startCall(Activity activity, String account, AVChatType type) {
        SessionHelper.startP2PSession(activity, account);
    }
}

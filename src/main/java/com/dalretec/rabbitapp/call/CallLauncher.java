package com.dalretec.rabbitapp.call;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import cn.an.plp.module.fastav.FastVideoActivity;

/**
 * Calls a user: the one-to-one call screen, this side the caller.
 */
public class CallLauncher {
    public static void startCall(Activity activity, String account, AVChatType type) {
        activity.startActivity(new Intent(activity, FastVideoActivity.class).putExtra("called_userid", account));
    }
}

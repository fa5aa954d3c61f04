package com.dalretec.rabbitapp;

import android.content.Context;
import android.content.Intent;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;

/**
 * App-wide reactions to the server's account status.
 */
public class AppUtil {

    /**
     * The server no longer accepts this account's session, or the user signs out (status 0):
     * forget it and return to sign-in, with the status as the sign-in screen's logout reason.
     */
    public static void handleStatus(Context context, int status) {
        MediaApi.clear();
        context.startActivity(new Intent(context, TPLoginActivity.class)
                .putExtra(TPLoginActivity.LOGOUT_EXTRA, status)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}

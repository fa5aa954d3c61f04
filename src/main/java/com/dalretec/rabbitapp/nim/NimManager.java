package com.dalretec.rabbitapp.nim;

import android.content.Context;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginSession;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;

/**
 * Starts the NetEase IM SDK for the app with the cached session's account; an account logs in
 * after the app's own sign-in (MediaApi.saveSession) and out with it (MediaApi.clear).
 */
public class NimManager {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        LoginSession session = MediaApi.getLoginSession();
        NIMClient.init(appContext, session == null ? null : new LoginInfo(session.getUserId(), session.getToken()),
                getOptions(appContext));
    }

    /**
     * Starts the IM SDK again with the context of the first init, before a call.
     */
    public static void init() {
        if (appContext != null) {
            init(appContext);
        }
    }

    public static void logout(Context context) {
        NIMClient.getService(AuthService.class).logout();
    }

    private static SDKOptions getOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = new File(context.getFilesDir(), "nim").getAbsolutePath();
        return options;
    }
}

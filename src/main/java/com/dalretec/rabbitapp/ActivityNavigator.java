package com.dalretec.rabbitapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.rabbitapp.module.login.CompleteInfoActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.web.WebActivity;

/**
 * Opens the app's screens.
 */
public class ActivityNavigator {
    static final String MAIN = "com.dalretec.rabbitapp.module.MainActivity";
    static final String COMPLETE_INFO = "com.dalretec.rabbitapp.module.login.CompleteInfoActivity";
    static final String RED_PACKET = "com.dalretec.rabbitapp.module.login.RedPacketActivity";

    public static void startLogin(Context context) {
        context.startActivity(new Intent(context, TPLoginActivity.class));
    }

    public static void startMain(Context context) {
        context.startActivity(new Intent().setClassName(context, MAIN));
    }

    public static void startCompleteInfo(Activity activity, TPUserInfo userInfo) {
        activity.startActivity(new Intent(activity, CompleteInfoActivity.class).putExtra(TPLoginActivity.USER_INFO_EXTRA, userInfo));
    }

    /**
     * Shows a red packet, opened or still to open; none when there is no packet.
     */
    public static void showRedPacket(Activity activity, UserUpdateResp.Redpacket redPacket, boolean opened) {
        if (redPacket == null) return;
        activity.startActivity(new Intent().setClassName(activity, RED_PACKET)
                .putExtra("red_packet", redPacket).putExtra("red_opened", opened));
    }

    public static void startRegister(Activity activity) {
        startLogin(activity);
    }

    public static void startWebView(Context context, String url, String title, boolean showTitle) {
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra(WebActivity.URL, url).putExtra(WebActivity.TITLE, title).putExtra(WebActivity.SHOW_TITLE, showTitle));
    }
}

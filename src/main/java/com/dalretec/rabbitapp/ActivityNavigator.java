package com.dalretec.rabbitapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.rabbitapp.module.login.CompleteInfoActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.ui.login.RegisterActivity;
import com.dalretec.rabbitapp.web.WebActivity;
import com.pingan.baselibs.web.GoBackCustomAction;

/**
 * Opens the app's screens.
 */
public class ActivityNavigator {
    static final String MAIN = "com.dalretec.rabbitapp.module.MainActivity";
    static final String COMPLETE_INFO = "com.dalretec.rabbitapp.module.login.CompleteInfoActivity";
    static final String RED_PACKET = "com.dalretec.rabbitapp.module.login.RedPacketActivity";
    static final String REGISTER = "com.dalretec.rabbitapp.ui.login.RegisterActivity";
    static final String TEENAGER_MODE = "cn.an.plp.module.mine.TeenagerModeCloseActivity";

    public static void start(Context context, Class<? extends Activity> screen) {
        context.startActivity(new Intent(context, screen));
    }

    public static void startLogin(Context context) {
        context.startActivity(new Intent(context, TPLoginActivity.class));
    }

    /**
     * Sign-in again, telling why the last session ended (an IM status code, 0 for none).
     */
    public static void startLoginWithCode(Activity activity, int code) {
        activity.startActivity(new Intent(activity, TPLoginActivity.class).putExtra(TPLoginActivity.LOGOUT_EXTRA, code));
    }

    /**
     * After a sign-in: the profile form while the session says it is incomplete, else main.
     */
    public static void startAfterLogin(Context context, TPUserInfo userInfo) {
        LoginSession session = MediaApi.getLoginSession();
        if (session != null && session.getNeedCompleteInfo() == 1) startCompleteInfo((Activity) context, userInfo);
        else startMain(context);
    }

    public static void startAfterVerify(Context context) {
        startAfterLogin(context, null);
    }

    /**
     * The teenager-mode lock; type 1 after a sign-in, 2 after a verification.
     */
    public static void startTeenagerMode(Context context, int type, TPUserInfo userInfo) {
        context.startActivity(new Intent().setClassName(context, TEENAGER_MODE)
                .putExtra("type", type).putExtra(TPLoginActivity.USER_INFO_EXTRA, userInfo));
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
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    public static void openWeb(Context context, String url, String title, boolean showTitle) {
        openWebWithGoBackAction(context, url, title, showTitle, null);
    }

    /**
     * A web page whose Back runs the given action in place of leaving its history.
     */
    public static void openWebWithGoBackAction(Context context, String url, String title, boolean showTitle, GoBackCustomAction backAction) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra(WebActivity.URL, url).putExtra(WebActivity.TITLE, title)
                .putExtra(WebActivity.SHOW_TITLE, showTitle).putExtra(WebActivity.BACK_ACTION, backAction));
    }

    static final String SET_PASSWORD = "cn.an.plp.module.mine.SetPasswordActivity";

    /**
     * The forgotten-password screen (reset by SMS code).
     */
    public static void startSetPassword(Context context) {
        context.startActivity(new Intent().setClassName(context, SET_PASSWORD));
    }
}

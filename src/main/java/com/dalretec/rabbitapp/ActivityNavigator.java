package com.dalretec.rabbitapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.an.plp.module.club.activity.ClubApplyListActivity;
import cn.an.plp.module.club.activity.ClubManagerActivity;
import cn.an.plp.module.mine.TeenagerModeCloseActivity;
import cn.an.plp.ui.activity.ConfirmPayActivity;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.login.CompleteInfoActivity;
import com.dalretec.rabbitapp.module.login.RedPacketActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.ui.login.RegisterActivity;
import com.dalretec.rabbitapp.web.WebActivity;
import com.netease.nim.demo.session.SessionHelper;
import com.pingan.baselibs.web.GoBackCustomAction;

/**
 * Opens the app's screens.
 */
public class ActivityNavigator {
    static final String MAIN = MainActivity.class.getName();
    static final String COMPLETE_INFO = "com.dalretec.rabbitapp.module.login.CompleteInfoActivity";
    static final String REGISTER = "com.dalretec.rabbitapp.ui.login.RegisterActivity";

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
        context.startActivity(new Intent(context, TeenagerModeCloseActivity.class)
                .putExtra("type", type).putExtra(TPLoginActivity.USER_INFO_EXTRA, userInfo));
    }

    public static void startMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void startCompleteInfo(Activity activity, TPUserInfo userInfo) {
        activity.startActivity(new Intent(activity, CompleteInfoActivity.class).putExtra(TPLoginActivity.USER_INFO_EXTRA, userInfo));
    }

    /**
     * Shows a red packet, opened or still to open; none when there is no packet.
     */
    public static void showRedPacket(Activity activity, UserUpdateResp.Redpacket redPacket, boolean opened) {
        if (redPacket == null) return;
        activity.startActivity(new Intent(activity, RedPacketActivity.class)
                .putExtra(RedPacketActivity.RED_PACKET_KEY, redPacket).putExtra(RedPacketActivity.RED_OPENED_KEY, opened));
    }

    /**
     * A red packet grabbed elsewhere (an audio room), shown opened or not.
     */
    public static void showRedPacketResult(Context context, UserUpdateResp.Redpacket redPacket, boolean opened) {
        context.startActivity(new Intent(context, RedPacketActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(RedPacketActivity.RED_PACKET_KEY, redPacket).putExtra(RedPacketActivity.RED_OPENED_KEY, opened));
    }

    /**
     * A red packet that could not be grabbed, with the reason.
     */
    public static void showRedPacketFailed(Context context, UserUpdateResp.Redpacket redPacket, String error) {
        context.startActivity(new Intent(context, RedPacketActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(RedPacketActivity.RED_PACKET_KEY, redPacket).putExtra(RedPacketActivity.RED_ERROR_KEY, error));
    }

    /**
     * Main, with the red packet that completing the profile brought shown on top of it.
     */
    public static void startMain(Activity activity, UserUpdateResp.Redpacket redPacket) {
        startMain(activity);
        showRedPacket(activity, redPacket, false);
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

    // Screens of the main tabs' rows, started by class name.
    static final String USER_DETAILS = cn.an.plp.module.home.FriendDetailsActivity.class.getName();
    static final String SETTINGS = cn.an.plp.module.mine.SettingsActivity.class.getName();
    static final String FEEDBACK = com.dalretec.rabbitapp.module.mine.FeedbackActivity.class.getName();
    static final String SEARCH = com.dalretec.rabbitapp.module.home.SearchActivity.class.getName();
    static final String NAME_AUTH = com.dalretec.rabbitapp.module.live.NameAuthActivity.class.getName();

    public static void openUserInfo(Context context, String userId) {
        context.startActivity(new Intent().setClassName(context, USER_DETAILS).putExtra("friendid", userId));
    }

    public static void openCharge(Context context) {
        context.startActivity(new Intent(context, ConfirmPayActivity.class));
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent().setClassName(context, SETTINGS));
    }

    public static void openFeedback(Context context) {
        context.startActivity(new Intent().setClassName(context, FEEDBACK));
    }

    public static void openSearch(Context context) {
        context.startActivity(new Intent().setClassName(context, SEARCH));
    }

    /**
     * Talent verification: the real-name form.
     */
    public static void openVerify(Context context) {
        context.startActivity(new Intent().setClassName(context, NAME_AUTH));
    }

    public static void openMyMoney(Context context) {
        openWeb(context, "https://pay.app.example/mymoney.php", null, true);
    }

    public static void openPriceSetting(Context context) {
        openWeb(context, "https://setting.app.example/setprice.php", null, true);
    }

    public static void openVideoVerify(Context context) {
        openWeb(context, "https://user.app.example/videoverify.php", null, true);
    }

    // The live room's share and its red packets.

    /** Shares through WeChat: WXActionActivity with the share action (2). */
    public static void shareToWx(Activity activity, com.dalretec.rabbitapp.thirdparty.wx.ShareInfo shareInfo, int requestCode) {
        activity.startActivity(new Intent(activity, com.dalretec.rabbitapp.thirdparty.wx.WXActionActivity.class)
                .putExtra("action", 2).putExtra("shareInfo", shareInfo));
    }

    public static void shareToQq(Activity activity, com.dalretec.rabbitapp.thirdparty.wx.ShareInfo shareInfo, int requestCode) {
        com.dalretec.rabbitapp.thirdparty.qq.QqManager.share(activity, shareInfo);
    }

    /**
     * A chat with customer service (account 10000).
     */
    public static void openCustomerService(Context context) {
        SessionHelper.startP2PSession(context, "10000");
    }

    // Posts and clubs.

    /**
     * A post's detail, one post as JSON; the result (request 101) carries the post's position back
     * under "from_tag".
     */
    public static void openDetail(Activity activity, String blogJson, int position) {
        Intent intent = new Intent(activity, cn.an.plp.module.dynamic.DynamicDetailActivity.class);
        intent.putExtra("blog", blogJson);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 101);
    }

    // The settings screen's rows.
    public static void openAbout(Context context) {
        context.startActivity(new Intent(context, cn.an.plp.module.mine.AboutActivity.class));
    }

    /**
     * Suggestions go through the feedback form.
     */
    public static void openSuggest(Context context) {
        openFeedback(context);
    }

    /**
     * Clears the app's cached files.
     */
    public static void openCache(Context context) {
        deleteContents(context.getCacheDir());
        com.pingan.baselibs.utils.ToastUtil.showToast("缓存已清除");
    }

    private static void deleteContents(java.io.File dir) {
        java.io.File[] files = dir.listFiles();
        if (files == null) return;
        for (java.io.File file : files) {
            deleteContents(file);
            file.delete();
        }
    }

    // The profile page's links: web pages.
    public static void openSelfPage(Context context) {
        openWeb(context, "https://service.example/user/edit.php", null, true);
    }

    public static void openRankPage(Context context, int type) {
        openWeb(context, "https://rank.example/user/topusers.php?type=" + type, null, true);
    }

    public static void openUserPage(Context context, String userId) {
        openWeb(context, "https://service.example/user/funslist.php?userid=" + userId, null, true);
    }

    public static void openReportPage(Context context, String userId, int type) {
        openWeb(context, "https://service.example/user/report.php?userid=" + userId + "&type=" + type, null, true);
    }

    /**
     * Back to the main screen after leaving a page by its type (202: a discarded profile video).
     */
    public static void openByType(Context context, int type, int position) {
        startMain(context);
    }

    /**
     * The match call screen, answering an accepted invite: its room, the invite and the call
     * engine's version that the server named.
     */
    public static void startFastVideo(Context context, boolean otherAccepted, String roomId,
                                      com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg caller, String callVersion) {
        Intent intent = new Intent(context, cn.an.plp.module.fastav.FastVideoActivity.class);
        intent.putExtra("other_accepted", otherAccepted);
        intent.putExtra("room_id", roomId);
        intent.putExtra("caller", caller);
        intent.putExtra("CALL_VERSION", callVersion);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // A post's video.

    /** Plays a video in the system's player. */
    public static void playVideo(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.parse(url), "video/*"));
    }

    // A club's owner pages.

    /** The club owner's management: the club's nickname, notice and members. */
    public static void startClubManager(Context context, String roomId) {
        context.startActivity(new Intent(context, ClubManagerActivity.class).putExtra("data", roomId));
    }

    /** The list of users who applied to join the club. */
    public static void startApplyList(Context context, String roomId) {
        context.startActivity(new Intent(context, ClubApplyListActivity.class).putExtra("data", roomId));
    }
}

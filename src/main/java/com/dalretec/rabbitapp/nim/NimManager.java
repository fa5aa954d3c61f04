package com.dalretec.rabbitapp.nim;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.apppublicmodule.gift.GiftShopDialog;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.rabbitapp.RabbitApplication;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.JsonUtil;

import java.io.File;

import cn.an.plp.module.fastav.FastVideoActivity;
import cn.an.plp.module.fastav.FastVideoFloatDialog;

/**
 * Starts the NetEase IM SDK for the app with the cached session's account; an account logs in
 * after the app's own sign-in (MediaApi.saveSession) and out with it (MediaApi.clear). A
 * one-to-one gift button opens the app's gift shop for that user; a match invite shows its banner.
 */
public class NimManager {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        LoginSession session = MediaApi.getLoginSession();
        NIMClient.init(appContext, session == null ? null : new LoginInfo(session.getUserId(), session.getToken()),
                getOptions(appContext));
        SessionHelper.getP2pCustomization().onSendGiftButtonClickListener = GIFT_BUTTON;
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeCustomNotification(MATCH_INVITE, false);
        observe.observeCustomNotification(MATCH_INVITE, true);
    }

    /** A match invite that comes while no match screen is open shows as the banner on the top screen. */
    private static final Observer<CustomNotification> MATCH_INVITE = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            BaseCustomMsg msg = BaseCustomMsg.parse(notification.getContent());
            Activity top = RabbitApplication.getInstance().getCurrentActivity();
            if (msg instanceof FastVideoInviteMsg && "video_supei_valid".equals(((FastVideoInviteMsg) msg).type)
                    && top instanceof FragmentActivity && !top.isFinishing() && !(top instanceof FastVideoActivity)) {
                BaseDialogFragment.showDialogFragment((FragmentActivity) top, new FastVideoFloatDialog().setInviteMsg((FastVideoInviteMsg) msg));
            }
        }
    };

    /** Opens the gift shop for the user; the listener hears each gift sent, and the last one when the shop closes. */
    private static final SessionCustomization.OnSendGiftButtonClickListener GIFT_BUTTON = new SessionCustomization.OnSendGiftButtonClickListener() {
        @Override
        public void onClick(Context context, String account, final GiftChatMsg lastGift, MsgUserInfo userInfo, final GiftShopListener listener) {
            GiftShopDialog.show((FragmentActivity) context, null, JsonUtil.toJson(userInfo), 1, 1, new GiftShopDialog.GiftDialogListener() {
                private GiftChatMsg sent = lastGift;

                @Override
                public void onShowDialog() {
                }

                @Override
                public void onGiftDisMiss() {
                    listener.onGiftDismiss(sent);
                }

                @Override
                public void onGiftSendClicked(GiftShopDialog dialog, String giftObj) {
                    sent = JsonUtil.fromJson(giftObj, GiftChatMsg.class);
                    listener.onSendGiftMsg(sent);
                }
            }, null);
        }
    };

    /**
     * Starts the IM SDK again with the context of the first init, before a call.
     */
    public static void init() {
        if (appContext != null) {
            init(appContext);
        }
    }

    /**
     * After a call: the IM logs out unless the app is signed in, whose account stays logged in
     * until the app signs out (MediaApi.clear).
     */
    public static void logout(Context context) {
        if (MediaApi.getLoginSession() == null) NIMClient.getService(AuthService.class).logout();
    }

    private static SDKOptions getOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = new File(context.getFilesDir(), "nim").getAbsolutePath();
        return options;
    }
}

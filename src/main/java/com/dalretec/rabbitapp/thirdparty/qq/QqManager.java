/*
 * Static wrapper around the Tencent QQ SDK: init must run first to create the shared Tencent
 * instance that login, requestUserInfo and share use. login starts QQ's authorization and keeps
 * its listener in a static field, so onActivityResult can hand QQ's answer to it. A good answer
 * stores the token and openid on the instance and then asks for the user's profile, which becomes
 * a QQUserInfo for the caller. At both stages, a bad reply or SDK error goes to onFailed and a
 * user cancel to onCancel.
 */
package com.dalretec.rabbitapp.thirdparty.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalretec.modellib.data.model.QQUserInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in: login for an openid and access token, then the user's nickname and picture.
 */
public class QqManager {

    public static final String APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Shared by every method here; null until init runs.
     */
    private static Tencent tencent;

    /**
     * Held statically because QQ's answer arrives later through onActivityResult, outside login;
     * each login replaces it.
     */
    private static IUiListener loginListener;

    public interface LoginCallback {
        void onSuccess(QQUserInfo userInfo);

        void onFailed(String msg);

        void onCancel();
    }

    public static void init(Context context) {
        tencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
    }

    public static void login(final Activity activity, final LoginCallback callback) {
        loginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                String openId = json.optString("openid");
                String accessToken = json.optString("access_token");
                // A missing "ret" reads as -1 and so fails; a reply with ret 0 but an empty openid
                // or token fails too.
                if (json.optInt("ret", -1) != 0 || TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
                    callback.onFailed(json.optString("msg"));
                    return;
                }
                // requestUserInfo builds its request from tencent.getQQToken(), so token and
                // openid are set on the instance first.
                tencent.setAccessToken(accessToken, json.optString("expires_in"));
                tencent.setOpenId(openId);
                requestUserInfo(activity, openId, callback);
            }

            @Override
            public void onError(UiError uiError) {
                callback.onFailed(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        tencent.login(activity, "all", loginListener);
    }

    private static void requestUserInfo(Context context, final String openId, final LoginCallback callback) {
        new UserInfo(context, tencent.getQQToken()).getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                if (json.optInt("ret", -1) != 0) {
                    callback.onFailed(json.optString("msg"));
                    return;
                }
                QQUserInfo userInfo = new QQUserInfo();
                userInfo.openId = openId;
                userInfo.nickname = json.optString("nickname");
                // The figureurl_qq_2 picture is preferred; when it is empty or missing,
                // figureurl_qq_1 is used.
                userInfo.figureUrl = json.optString("figureurl_qq_2");
                if (TextUtils.isEmpty(userInfo.figureUrl)) {
                    userInfo.figureUrl = json.optString("figureurl_qq_1");
                }
                userInfo.gender = json.optString("gender");
                callback.onSuccess(userInfo);
            }

            @Override
            public void onError(UiError uiError) {
                callback.onFailed(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * QQ answers the login through the calling activity's onActivityResult.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the listener of the latest login call.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    /** Shares a link to QQ (shareType 2) or Qzone (3). */
    public static void share(Activity activity, com.dalretec.rabbitapp.thirdparty.wx.ShareInfo info) {
        android.os.Bundle params = new android.os.Bundle();
        params.putInt("req_type", 1);
        // cflag is 1 only for shareType 3, the Qzone case; 2 and any other value give 0.
        params.putInt("cflag", info.shareType == 3 ? 1 : 0);
        params.putString("title", info.title);
        params.putString("summary", info.content);
        params.putString("targetUrl", info.targetUrl);
        params.putString("imageUrl", info.img);
        // No listener is passed, so the share's outcome is not reported.
        tencent.shareToQQ(activity, params, null);
    }
}

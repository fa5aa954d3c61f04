// Stand-in for the QQ SDK (Tencent Open SDK) entry point; local, no network. There is no QQ app
// here: the QQ account of this device is set on the QQ side with setAccount (stand-in only). login
// answers on the main thread as QQ would after the user agrees, with this device's openid for the
// app id and a fresh access token, or an error while no account is set.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class Tencent {
    private static final String EXPIRES_IN = "7776000";
    private static final String STORE = "tencent_standin";

    private static Tencent instance;

    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context;
        this.token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !instance.token.getAppId().equals(appId)) {
            instance = new Tencent(appId, context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The QQ side (stand-in only): the QQ account signed in on this device, whose profile
     * get_user_info answers with.
     */
    public static void setAccount(Context context, String nickname, String gender, String figureUrl) {
        store(context).edit().putString("nickname", nickname).putString("gender", gender)
                .putString("figureurl", figureUrl).apply();
    }

    /** The stand-in's own store: this device's id and QQ account. */
    public static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        if (!store(activity).contains("nickname")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError(new UiError(-1, "no QQ account on this device", null));
                }
            });
            return 0;
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", hex(deviceId() + ":" + token.getAppId()));
            response.put("access_token", hex(UUID.randomUUID().toString()));
            response.put("pay_token", hex(UUID.randomUUID().toString()));
            response.put("expires_in", EXPIRES_IN);
            response.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(response);
            }
        });
        return 0;
    }

    /**
     * Shares to QQ (or Qzone): there is no QQ app here, so a share with a title and a target url
     * completes at once and one without fails.
     */
    public void shareToQQ(Activity activity, final android.os.Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"))) {
                    listener.onError(new UiError(-6, "a share needs a title and a target url", null));
                } else {
                    listener.onComplete(new JSONObject());
                }
            }
        });
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * The stand-in never opens the QQ app, so no activity result carries a QQ answer.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private String deviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        SharedPreferences sp = store(context);
        id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    private static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format(Locale.US, "%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

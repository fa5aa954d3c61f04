// Stand-in for the QQ SDK (Tencent Open SDK) user-info request; local, no network. It answers as
// QQ's get_user_info does, for the signed-in openid: the nickname, gender and picture url of the
// QQ account set with Tencent.setAccount.
package com.tencent.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final boolean valid = token != null && token.isSessionValid();
        final JSONObject response = new JSONObject();
        if (valid) {
            // Reads the profile that Tencent.setAccount stored on this device, whereas the QQ SDK
            // requests get_user_info from QQ's servers using the token.
            SharedPreferences account = Tencent.store(context);
            try {
                response.put("ret", 0);
                response.put("msg", "");
                response.put("nickname", account.getString("nickname", ""));
                response.put("gender", account.getString("gender", ""));
                response.put("figureurl_qq_1", account.getString("figureurl", ""));
                response.put("figureurl_qq_2", account.getString("figureurl", ""));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (valid) {
                    listener.onComplete(response);
                } else {
                    listener.onError(new UiError(100016, "access token check failed", null));
                }
            }
        });
    }
}

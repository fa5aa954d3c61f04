// Stand-in for the QQ SDK (Tencent Open SDK) user-info request; local, no network. It answers as
// QQ's get_user_info does, for the signed-in openid: a nickname and the picture urls.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final boolean valid = token != null && token.isSessionValid();
        final JSONObject response = new JSONObject();
        if (valid) {
            String openId = token.getOpenId();
            String figure = "https://qzapp.qlogo.cn/qzapp/" + token.getAppId() + "/" + openId + "/";
            try {
                response.put("ret", 0);
                response.put("msg", "");
                response.put("nickname", "QQ用户" + openId.substring(0, 6));
                response.put("gender", "男");
                response.put("figureurl", figure + "30");
                response.put("figureurl_1", figure + "50");
                response.put("figureurl_2", figure + "100");
                response.put("figureurl_qq_1", figure + "40");
                response.put("figureurl_qq_2", figure + "100");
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

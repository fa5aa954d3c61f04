// Stand-in for the QQ SDK (Tencent Open SDK) token: the app id, openid and access token of one
// sign-in; local, no network.
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTime;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException ignored) {
        }
        expireTime = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expireTime;
    }
}

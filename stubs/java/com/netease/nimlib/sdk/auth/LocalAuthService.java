// Stand-in's own AuthService for the NetEase IM SDK: holds the signed-in account in memory and
// accepts any account that comes with a token, reporting LOGINED to the online status observers;
// local, no network.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class LocalAuthService implements AuthService {
    private LoginInfo loginInfo;

    @Override
    public void login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getToken() == null) return;
        loginInfo = info;
        ((LocalAuthServiceObserver) NIMClient.getService(AuthServiceObserver.class)).deliver(StatusCode.LOGINED);
    }

    /** The signed-in account, null when none. */
    public String getAccount() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }

    @Override
    public void logout() {
        loginInfo = null;
    }
}

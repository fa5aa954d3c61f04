// Stand-in's own AuthService for the NetEase IM SDK: holds the signed-in account in memory;
// local, no network.
package com.netease.nimlib.sdk.auth;

public class LocalAuthService implements AuthService {
    private LoginInfo loginInfo;

    /**
     * NIMClient.init's automatic login with the cached account.
     */
    public void autoLogin(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getToken() == null) return;
        loginInfo = info;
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

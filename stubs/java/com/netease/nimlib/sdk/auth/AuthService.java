// Stand-in for the NetEase IM SDK auth service; local, no network.
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    /** Logs the account in with its token; the online status observers hear LOGINED. */
    void login(LoginInfo info);

    void logout();
}

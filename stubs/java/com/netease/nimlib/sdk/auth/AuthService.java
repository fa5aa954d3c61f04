// Stand-in for the NetEase IM SDK auth service; local, no network.
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    void logout();
}

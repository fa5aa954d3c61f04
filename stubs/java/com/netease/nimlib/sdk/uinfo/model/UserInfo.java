// Stand-in for the NetEase IM SDK user profile; local, no network.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}

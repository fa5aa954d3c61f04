// Stand-in for the NetEase IM SDK user-info service; local, no network.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserService {
    /** The account's cached profile (name, avatar), null when none is known here. */
    UserInfo getUserInfo(String account);
}

// Stand-in for the NetEase IM UI kit's entry point; local, no network. The stand-in has no team
// chat screen, so a team session opens nothing; a one-to-one session opens the local chat screen.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.demo.session.SessionHelper;

public class NimUIKit {

    /** The signed-in IM account. */
    public static String getAccount() {
        return ((com.netease.nimlib.sdk.auth.LocalAuthService) com.netease.nimlib.sdk.NIMClient
                .getService(com.netease.nimlib.sdk.auth.AuthService.class)).getAccount();
    }

    public static void startTeamSession(Context context, String teamId) {
    }

    public static void startP2PSession(Context context, String account) {
        SessionHelper.startP2PSession(context, account);
    }

    private static final UserInfoProvider USER_INFO_PROVIDER = new UserInfoProvider();

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }

    /** The IM accounts' names and avatars; the stand-in has no IM server to ask, so nothing is fetched. */
    public static class UserInfoProvider {
        public void getUserInfoAsync(String account, Object callback) {
        }
    }
}

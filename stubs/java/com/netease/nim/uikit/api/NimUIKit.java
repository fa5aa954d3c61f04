// Stand-in for the NetEase IM UI kit's entry point; local, no network. A one-to-one or a team
// session opens the local chat screen; names and avatars come from the user-info provider.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.dalretec.modellib.api.MediaApi;
import com.netease.nim.demo.session.P2PMessageActivity;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.LocalUserService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import io.reactivex.functions.Consumer;

public class NimUIKit {

    /** The signed-in IM account. */
    public static String getAccount() {
        return ((com.netease.nimlib.sdk.auth.LocalAuthService) NIMClient
                .getService(com.netease.nimlib.sdk.auth.AuthService.class)).getAccount();
    }

    public static void startTeamSession(Context context, String teamId) {
        context.startActivity(new Intent(context, P2PMessageActivity.class)
                .putExtra(P2PMessageActivity.EXTRA_ACCOUNT, teamId).putExtra(P2PMessageActivity.EXTRA_TYPE, SessionTypeEnum.Team));
    }

    public static void startP2PSession(Context context, String account) {
        SessionHelper.startP2PSession(context, account);
    }

    private static final UserInfoProvider USER_INFO_PROVIDER = new UserInfoProvider();

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }

    /**
     * The IM accounts' names and avatars: the profiles that the IM holds; an account it holds none
     * for is fetched from the program's own user info (an account is the user's id) and kept.
     */
    public static class UserInfoProvider {

        public UserInfo getUserInfo(String account) {
            return NIMClient.getService(UserService.class).getUserInfo(account);
        }

        /** The callback (may be null) gets the profile, or a failure when there is none. */
        public void getUserInfoAsync(final String account, final SimpleCallback<UserInfo> callback) {
            UserInfo known = getUserInfo(account);
            if (known != null) {
                if (callback != null) callback.onResult(true, known, 200);
                return;
            }
            MediaApi.searchUser(account).subscribe(new Consumer<com.dalretec.modellib.data.model.UserInfo>() {
                @Override
                public void accept(com.dalretec.modellib.data.model.UserInfo user) {
                    ((LocalUserService) NIMClient.getService(UserService.class)).put(account, user.getNickname(), user.getAvatar());
                    if (callback != null) callback.onResult(true, getUserInfo(account), 200);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    if (callback != null) callback.onResult(false, null, 404);
                }
            });
        }
    }
}

// Local stand-in for the NetEase IM UI kit's team helper (a UI kit that can't be had here).
package com.netease.nim.uikit.business.team.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class TeamHelper {
    /** A member's name in the team: its IM nickname, else its account. */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        UserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        return info != null && info.getName() != null ? info.getName() : account;
    }
}

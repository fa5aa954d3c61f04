// Local stand-in for the NetEase IM UI kit's team helper (a UI kit that can't be had here).
package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class TeamHelper {
    /** A member's name in the team: its name from the user-info provider, else its account. */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null && info.getName() != null ? info.getName() : account;
    }
}

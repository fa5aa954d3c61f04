// Stand-in for the NetEase IM UI kit's entry point; local, no network. The stand-in has no team
// chat screen, so a team session opens nothing.
package com.netease.nim.uikit.api;

import android.content.Context;

public class NimUIKit {

    public static void startTeamSession(Context context, String teamId) {
    }
}

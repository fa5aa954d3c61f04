// Stand-in for the NetEase IM demo module's session helper: opens the local chat screen
// (P2PMessageActivity); local, no network.
package com.netease.nim.demo.session;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

public class SessionHelper {

    /**
     * The one-to-one chat with this account.
     */
    public static void startP2PSession(Context context, String account) {
        context.startActivity(new Intent(context, P2PMessageActivity.class).putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account));
    }

    private static final SessionCustomization P2P_CUSTOMIZATION = new SessionCustomization();

    /**
     * The one-to-one chats' customization; the app sets what its gift button runs.
     */
    public static SessionCustomization getP2pCustomization() {
        return P2P_CUSTOMIZATION;
    }
}

// Stand-in for the NetEase IM UI kit's recent-list customization; local, no network.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentCustomization {

    /**
     * The text a conversation shows under its name: its last message.
     */
    public String getDefaultDigest(RecentContact recent) {
        return recent.getContent();
    }
}

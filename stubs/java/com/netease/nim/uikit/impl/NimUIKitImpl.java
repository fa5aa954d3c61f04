// Stand-in for the NetEase IM UI kit's implementation holder; local, no network.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;

public class NimUIKitImpl {
    private static final RecentCustomization recentCustomization = new RecentCustomization();

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }
}

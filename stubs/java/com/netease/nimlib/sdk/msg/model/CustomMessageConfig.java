// Stand-in for the NetEase IM SDK's per-message settings; local, no network.
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig {
    public boolean enableUnreadCount = true;
}

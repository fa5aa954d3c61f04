// Local stand-in for the NetEase IM SDK's team (an IM SDK that can't be had here): a group chat.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    /** Whether the signed-in account is a member. */
    boolean isMyTeam();
}

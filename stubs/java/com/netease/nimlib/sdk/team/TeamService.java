// Local stand-in for the NetEase IM SDK's team service (an IM SDK that can't be had here).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.model.Team;

public interface TeamService {
    /** The team with this id, null when there is none. */
    Team queryTeamBlock(String teamId);
}

// Stand-in's own TeamService for the NetEase IM SDK: teams and their members kept in memory; local,
// no network. The IM server's side is put(teamId, members).
package com.netease.nimlib.sdk.team;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalTeamService implements TeamService {
    private final Map<String, List<String>> teams = new HashMap<>();

    /** The IM server creates or updates a team with these member accounts. */
    public synchronized void put(String teamId, String... members) {
        teams.put(teamId, Arrays.asList(members));
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        final List<String> members = teams.get(teamId);
        if (members == null) return null;
        return new Team() {
            @Override
            public boolean isMyTeam() {
                return members.contains(NimUIKit.getAccount());
            }
        };
    }
}

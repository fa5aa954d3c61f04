/*
 * A room's online users, one LiveRankInfo rank row each.
 */
package com.dalretec.modellib.data.model.live;

import java.util.List;

public class LiveOnlineResult {
    public List<LiveRankInfo> rankInfo;
}

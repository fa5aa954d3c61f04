/*
 * One rank list of a room, as LiveRankInfo rows.
 */
package com.dalretec.modellib.data.model.live;

import java.util.List;

public class LiveRankResult {
    public List<LiveRankInfo> data;
}

package com.dalretec.modellib.data.model.live;

import java.io.Serializable;

/**
 * One row of a room's rank lists: the user, what they gave, and (link list) their link-mic state,
 * 2 asking to link.
 */
public class LiveRankInfo implements Serializable {
    public String userid;
    public String nickname;
    public String avatar;
    public int value;
    public int isconnection;
    public String voiceId;
}

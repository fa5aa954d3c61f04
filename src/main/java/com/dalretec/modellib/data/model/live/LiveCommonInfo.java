package com.dalretec.modellib.data.model.live;

import java.io.Serializable;

/**
 * The room a live screen is in: ids, its anchor, its IM team and RTC channel, and the room's red
 * packet defaults.
 */
public class LiveCommonInfo implements Serializable {
    public String ID;
    public String roomId;
    public String teamId;
    public String channelName;
    public String pullUrl;
    public String userid;
    public String avatar;
    public String nickname;
    public String username;
    public String notice;
    public int role;
    public String redpacketMoney;
    public String redpacketNum;
    public String redpacketDesc;
    /** The room whose ranks are asked for (a club's room id), and the live's category. */
    public String msgroomId;
    public String live_category;
}

/*
 * Holds a live room's state as a reply's data and converts it into the LiveCommonInfo a live
 * screen carries. The conversion sets msgroomId to the same roomId, so rank requests are asked for
 * this room.
 */
package com.dalretec.modellib.data.model.live;

import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.live.audio.SeatInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A live room as the server shows it to the asking user.
 */
public class LiveRoomResult {
    public LiveRoomInfo data;

    public static class LiveRoomInfo implements Serializable {
        public String ID;
        public String roomId;
        public String title;
        public String teamId;
        public String channelName;
        public String pullUrl;
        public String userid;
        public String avatar;
        public String nickname;
        public String notice;
        public int audienceCount;
        public int role;
        public AnchorInfo anchor;
        public List<String> icons;
        public LiveShareInfo shareInfo;
        public int redpacketEnabled;
        public List<UserUpdateResp.Redpacket> redpackets;
        public List<SeatInfo> seats;
    }

    /**
     * Title, audience count, anchor, icons, share card, red packets and seats stay in LiveRoomInfo
     * only, while username and the red packet defaults stay null. info must not be null.
     */
    public static LiveCommonInfo toCommonInfo(LiveRoomInfo info) {
        LiveCommonInfo common = new LiveCommonInfo();
        common.ID = info.ID;
        common.roomId = info.roomId;
        common.msgroomId = info.roomId;
        common.teamId = info.teamId;
        common.channelName = info.channelName;
        common.pullUrl = info.pullUrl;
        common.userid = info.userid;
        common.avatar = info.avatar;
        common.nickname = info.nickname;
        common.notice = info.notice;
        common.role = info.role;
        return common;
    }
}

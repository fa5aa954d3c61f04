/*
 * Reply to creating a room, with a converter into LiveCommonInfo.
 */
package com.dalretec.modellib.data.model.live;

/**
 * A room just created: its ids, IM team, push address and share card.
 */
public class RoomCreateResult {
    public RoomInfo roomInfo;

    public static class RoomInfo {
        public String ID;
        public String roomId;
        public String teamId;
        public String channelName;
        public String pushUrl;
        public String pullUrl;
        public String notice;
        public LiveShareInfo shareInfo;

        /**
         * Only room-side fields are copied: pushUrl and shareInfo are dropped, and userid, avatar,
         * nickname and the red packet defaults stay null. role stays 0, which LiveRoleEnum reads
         * as Audience. msgroomId gets roomId.
         */
        public static LiveCommonInfo toCommonInfo(RoomInfo info) {
            LiveCommonInfo common = new LiveCommonInfo();
            common.ID = info.ID;
            common.roomId = info.roomId;
            common.msgroomId = info.roomId;
            common.teamId = info.teamId;
            common.channelName = info.channelName;
            common.pullUrl = info.pullUrl;
            common.notice = info.notice;
            return common;
        }
    }
}

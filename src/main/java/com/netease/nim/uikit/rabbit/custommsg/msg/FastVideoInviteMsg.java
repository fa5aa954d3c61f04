package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.MsgUserInfo;

/**
 * A match invite: the caller, the channel and room, its type (video_supei_valid while it can be
 * accepted) and the text shown with it.
 */
public class FastVideoInviteMsg extends BaseCustomMsg {
    public MsgUserInfo caller;
    public String channelid;
    public String room_name;
    public String type;
    public String msg;

    public FastVideoInviteMsg() {
        super("video_joinroom_invite");
    }
}

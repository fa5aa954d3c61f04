package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.MsgUserInfo;

/**
 * Someone came into the room.
 */
public class TeamJoinMsg extends BaseCustomMsg {
    public static final String CMD = "TEAM_JOIN";
    public MsgUserInfo user;

    public TeamJoinMsg() {
        super(CMD);
    }
}

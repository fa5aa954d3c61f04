/*
 * Carries the entering user twice, as a MsgUserInfo and as NIM user info, plus a scene_type. It is
 * parsed from a TEAM_JOIN cmd.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;

/**
 * Someone came into the room.
 */
public class TeamJoinMsg extends BaseCustomMsg {
    public static final String CMD = "TEAM_JOIN";
    public MsgUserInfo user;
    public int scene_type;
    public NimMsgUserInfo userinfo;

    public TeamJoinMsg() {
        super(CMD);
    }
}

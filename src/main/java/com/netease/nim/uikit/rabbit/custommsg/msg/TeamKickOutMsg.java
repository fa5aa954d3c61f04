package com.netease.nim.uikit.rabbit.custommsg.msg;

import java.util.List;

/**
 * Users were put out of a club.
 */
public class TeamKickOutMsg extends BaseCustomMsg {
    public static final String CMD = "TEAM_KICKOUT";
    public List<String> userids;
    public String msg;

    public TeamKickOutMsg() {
        super(CMD);
    }
}

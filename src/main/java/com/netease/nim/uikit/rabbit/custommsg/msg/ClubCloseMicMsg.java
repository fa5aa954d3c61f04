package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A club room's mic was closed.
 */
public class ClubCloseMicMsg extends BaseCustomMsg {
    public static final String CMD = "endmicrophone";
    public String roomId;
    public String msg;

    public ClubCloseMicMsg() {
        super(CMD);
    }
}

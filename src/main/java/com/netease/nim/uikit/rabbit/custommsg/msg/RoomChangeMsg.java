package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The room's RTC channel changed to msgRoomName.
 */
public class RoomChangeMsg extends BaseCustomMsg {
    public String msgRoomName;

    public RoomChangeMsg() {
        super("MSGROOMNAME");
    }
}

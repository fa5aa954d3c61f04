package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The server turns the camera of a call off.
 */
public class CloseCameraMsg extends BaseCustomMsg {
    public long channelid;
    public String msg;

    public CloseCameraMsg() {
        super("endcamera");
    }
}

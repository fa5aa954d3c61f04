package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.ErrorButtonInfo;

/**
 * The server's word on a club room: a code, its text and an optional button.
 */
public class ClubAutoBrokenMsg extends BaseCustomMsg {
    public static final String CMD = "CLUB_AUTO_BROKEN";
    public String code;
    public String content;
    public ErrorButtonInfo.Button button;

    public ClubAutoBrokenMsg() {
        super(CMD);
    }
}

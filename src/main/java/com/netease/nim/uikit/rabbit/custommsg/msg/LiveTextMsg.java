/*
 * Carries one room chat line: the sender and receiver ids, the text, and the sender's display
 * info. It is parsed from a LIVE_TEXT cmd.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.MsgUserInfo;

/**
 * A chat line in a room's team.
 */
public class LiveTextMsg extends BaseCustomMsg {
    public static final String CMD = "LIVE_TEXT";
    public String from;
    public String to;
    public String msg;
    public MsgUserInfo fromUser;

    public LiveTextMsg() {
        super(CMD);
    }
}

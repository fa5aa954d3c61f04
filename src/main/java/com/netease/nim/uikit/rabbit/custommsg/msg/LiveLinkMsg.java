package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A link-mic step sent to one user; its cmd names the step (e.g. the anchor agreed).
 */
public class LiveLinkMsg extends BaseCustomMsg {
    public LiveLinkMsg(String cmd) {
        super(cmd);
    }
}

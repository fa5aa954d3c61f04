package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A command with no content of its own.
 */
public class CustomCmdMsg extends BaseCustomMsg {
    public CustomCmdMsg(String cmd) {
        super(cmd);
    }
}

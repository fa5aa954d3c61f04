package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A badge tip: position names the place ("new_blogs", "blog_comment"), number the count.
 */
public class ToolTipsMsg extends BaseCustomMsg {
    public static final String CMD = "TOOL_TIPS";
    public String position;
    public int number;

    public ToolTipsMsg() {
        super(CMD);
    }
}

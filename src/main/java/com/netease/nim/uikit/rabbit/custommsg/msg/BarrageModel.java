package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A line that flies over the room: who sent it and what.
 */
public class BarrageModel {
    public String nickname;
    public String avatar;
    public String content;
}

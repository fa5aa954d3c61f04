package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The server switches a match to another call engine ("2.0" is NERtc).
 */
public class FastNertcMatchMsg extends BaseCustomMsg {
    public String audio_edition;

    public FastNertcMatchMsg() {
        super("supei_audio_edition");
    }
}

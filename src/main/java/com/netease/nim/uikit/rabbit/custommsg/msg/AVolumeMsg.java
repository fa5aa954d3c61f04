/*
 * Carries one report of speaker levels. The same kind serves both the living_SpeakingUsersReport
 * and living_SpeakingMasterReport cmds.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.live.audio.VolumeInfo;

import java.util.List;

/**
 * Speaker levels in a room.
 */
public class AVolumeMsg extends BaseCustomMsg {
    public String from;
    public String to;
    public List<VolumeInfo> usersReport;

    public AVolumeMsg(String cmd) {
        super(cmd);
    }
}

/*
 * Maps a notification's JSON to the right message class by its cmd, and serialises messages back
 * with Gson. The static table is filled once, when the class loads, and read by parse; unknown
 * kinds come back as CustomCmdMsg. Every subclass passes its cmd to the constructor, so a
 * serialised message always carries its kind.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A custom room message: its cmd names its kind; sent as JSON in a custom notification.
 */
public class BaseCustomMsg implements MsgAttachment, Serializable {
    /**
     * Keys are cmd strings, values the classes to build; two report cmds share AVolumeMsg.
     */
    private static final Map<String, Class<? extends BaseCustomMsg>> KINDS = new HashMap<>();

    static {
        KINDS.put(LiveTextMsg.CMD, LiveTextMsg.class);
        KINDS.put(BarrageMsg.CMD, BarrageMsg.class);
        KINDS.put(GiftBarrageMsg.CMD, GiftBarrageMsg.class);
        KINDS.put(GiftChatMsg.CMD, GiftChatMsg.class);
        KINDS.put(TeamJoinMsg.CMD, TeamJoinMsg.class);
        KINDS.put(LiveCloseMsg.CMD, LiveCloseMsg.class);
        KINDS.put(TipsTextMsg.CMD, TipsTextMsg.class);
        KINDS.put("living_SpeakingUsersReport", AVolumeMsg.class);
        KINDS.put("living_SpeakingMasterReport", AVolumeMsg.class);
        KINDS.put("MSGROOMNAME", RoomChangeMsg.class);
        KINDS.put("LIVE_WARNING", LiveWarnMsg.class);
        KINDS.put(ClubAutoBrokenMsg.CMD, ClubAutoBrokenMsg.class);
        KINDS.put(ClubCloseMicMsg.CMD, ClubCloseMicMsg.class);
        KINDS.put(GiftPrizeMsg.CMD, GiftPrizeMsg.class);
        KINDS.put(TeamKickOutMsg.CMD, TeamKickOutMsg.class);
        KINDS.put("video_joinroom_invite", FastVideoInviteMsg.class);
        KINDS.put("supei_audio_edition", FastNertcMatchMsg.class);
        KINDS.put("endcamera", CloseCameraMsg.class);
    }

    public String cmd;

    public BaseCustomMsg(String cmd) {
        this.cmd = cmd;
    }

    /**
     * Gson writes every field of the runtime subclass, cmd included, so the result can be fed back
     * to parse.
     */
    public String toJson(boolean withCmd) {
        return new Gson().toJson(this);
    }

    /** The message a notification's JSON holds, of the kind its cmd names. */
    public static BaseCustomMsg parse(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        // A missing cmd gives a null key; HashMap.get(null) returns null, so the message falls
        // through to CustomCmdMsg.
        String cmd = object.has("cmd") ? object.get("cmd").getAsString() : null;
        Class<? extends BaseCustomMsg> kind = KINDS.get(cmd);
        // Input that is not a JSON object throws in getAsJsonObject above rather than returning
        // null.
        return new Gson().fromJson(object, kind != null ? kind : CustomCmdMsg.class);
    }
}

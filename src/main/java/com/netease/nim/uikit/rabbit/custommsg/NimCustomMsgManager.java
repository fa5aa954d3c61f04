package com.netease.nim.uikit.rabbit.custommsg;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Sends the app's custom IM notifications.
 */
public class NimCustomMsgManager {

    /**
     * Tells the called account that the caller's stream of this channel has started.
     */
    public static void sendStreamStartNotification(String calledId, String callId, String channelId, String streamType) {
        JsonObject content = new JsonObject();
        content.addProperty("cmd", "stream_start");
        content.addProperty("caller_userid", callId);
        content.addProperty("called_userid", calledId);
        content.addProperty("channelid", channelId);
        content.addProperty("streamtype", streamType);
        NIMClient.getService(MsgService.class).sendCustomNotification(calledId, content.toString());
    }
}

package com.netease.nim.uikit.rabbit.custommsg;

import android.app.Activity;

import com.dalretec.apppublicmodule.bridge.AppBridge;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.GiftInMsg;
import com.dalretec.modellib.data.model.GiftModel;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.rabbit.custommsg.msg.CustomCmdMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * Sends the app's custom messages (JSON) to a user or a team.
 */
public class NimCustomMsgManager {
    private static String lastGiftTeam;

    public static void sendCustomNotification(String to, String json, SessionTypeEnum type) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(to);
        notification.setSessionType(type);
        notification.setContent(json);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * Pays for count gifts on the server (a combo's "xN" is only the message's multi_amount), then
     * sends the gift to the team as a team message (the form the rooms show gifts from), or with no
     * team to the user; the callback gets the gift's JSON, or null when the server refused it (its
     * message is shown).
     */
    public static void sendGiftMessage(Activity activity, final String teamId, String toUserJson, final GiftModel gift,
                                       int scene, int count, final AppBridge.StringCallback callback) {
        final MsgUserInfo toUser = new Gson().fromJson(toUserJson, MsgUserInfo.class);
        ApiClient.sendGift(teamId, toUser == null ? null : toUser.userid, gift.id, count)
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        GiftChatMsg msg = new GiftChatMsg();
                        msg.info = new GiftInMsg();
                        msg.info.gift = gift;
                        msg.info.msgUserInfo = MsgUserInfo.from(MediaApi.getCurrentUser());
                        msg.info.toUser = toUser;
                        msg.multi_amount = gift.realmGet$multi_amount();
                        String json = msg.toJson(true);
                        lastGiftTeam = teamId;
                        NIMClient.getService(MsgService.class).sendMessage(teamId == null
                                ? MessageBuilder.createCustomMessage(toUser.userid, SessionTypeEnum.P2P, msg)
                                : MessageBuilder.createCustomMessage(teamId, SessionTypeEnum.Team, msg), false);
                        callback.onCallBack(json);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                        callback.onCallBack(null);
                    }
                });
    }

    /** Tells the team the last gift's combo ended. */
    public static void sendComboEndMsg() {
        if (lastGiftTeam != null) {
            sendCustomNotification(lastGiftTeam, new CustomCmdMsg("COMBO_END").toJson(true), SessionTypeEnum.Team);
        }
    }

    /**
     * Tells the other party of the call (of calledId and callId, the one that is not this account)
     * that this side's stream of the channel has started.
     */
    public static void sendStreamStartNotification(String calledId, String callId, String channelId, String streamType) {
        JsonObject content = new JsonObject();
        content.addProperty("cmd", "stream_start");
        content.addProperty("caller_userid", callId);
        content.addProperty("called_userid", calledId);
        content.addProperty("channelid", channelId);
        content.addProperty("streamtype", streamType);
        sendCustomNotification(calledId.equals(NimUIKit.getAccount()) ? callId : calledId, content.toString(), SessionTypeEnum.P2P);
    }
}

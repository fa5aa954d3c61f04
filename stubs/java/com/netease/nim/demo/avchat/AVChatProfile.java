// Stand-in for the NetEase IM demo module's call state; local, no network. An answered incoming call
// opens the app's one-to-one call screen as the callee.
package com.netease.nim.demo.avchat;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.pingan.baselibs.AppContext;

public class AVChatProfile {
    private static final AVChatProfile instance = new AVChatProfile();
    private boolean avChatting;

    public static AVChatProfile getInstance() {
        return instance;
    }

    public boolean isAVChatting() {
        return avChatting;
    }

    public void setAVChatting(boolean chatting) {
        avChatting = chatting;
    }

    /** Opens the call screen for an incoming call: the callee of the caller's invite to its channel. */
    public void launchActivity(com.netease.nimlib.sdk.avchat.model.AVChatData data, int source, boolean incoming) {
        avChatting = true;
        FastVideoInviteMsg invite = new FastVideoInviteMsg();
        invite.caller = new MsgUserInfo();
        invite.caller.userid = data.getAccount();
        invite.channelid = String.valueOf(data.getChatId());
        invite.room_name = invite.channelid;
        ActivityNavigator.startFastVideo(AppContext.getContext(), true, invite.room_name, invite, "2.0");
    }
}

// Local stand-in for the NetEase IM demo module's init manager (an IM SDK module that can't be had
// here): once inited, takes each call invite that the IM delivers (a one-to-one video_call invite)
// as an incoming video call, handed to the screen that takes incoming calls when one is set, or else
// answered on the app's call screen (AVChatProfile.launchActivity); none while a call is on.
package com.netease.nim.demo;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class NIMInitManager {
    private static final NIMInitManager instance = new NIMInitManager();
    private InComingCallListener comingCallListener;

    public interface InComingCallListener {
        void onIncomingCall(AVChatData data);
    }

    private final Observer<CustomNotification> inviteObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (notification.getSessionType() != SessionTypeEnum.P2P) return;
            BaseCustomMsg msg = BaseCustomMsg.parse(notification.getContent());
            if (msg instanceof FastVideoInviteMsg && "video_call".equals(((FastVideoInviteMsg) msg).type)) {
                incomingCall(new AVChatData(Long.parseLong(((FastVideoInviteMsg) msg).channelid), notification.getFromAccount(), AVChatType.VIDEO));
            }
        }
    };

    public static NIMInitManager getInstance() {
        return instance;
    }

    /** At the application's start (no screen takes calls yet): observes the IM's call invites, or stops. */
    public void init(boolean register) {
        comingCallListener = null;
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeCustomNotification(inviteObserver, false);
        if (register) observe.observeCustomNotification(inviteObserver, true);
    }

    public void setComingCallListener(InComingCallListener listener) {
        comingCallListener = listener;
    }

    /** A call comes in (as the IM server would deliver it); a user already in a call doesn't get it. */
    public void incomingCall(AVChatData data) {
        if (AVChatProfile.getInstance().isAVChatting()) return;
        if (comingCallListener != null) comingCallListener.onIncomingCall(data);
        else AVChatProfile.getInstance().launchActivity(data, 0, true);
    }
}

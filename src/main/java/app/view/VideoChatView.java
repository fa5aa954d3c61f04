/*
 * Callback contract for a call screen: it takes the call SDK's state events through
 * AVChatStateObserver and adds hooks for starting, acceptance, connecting, errors, the peer's
 * video going on or off, and incoming custom messages.
 */
package app.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import mvp.BaseView;

/**
 * A call screen: the call's progress and its room events.
 */
public interface VideoChatView extends BaseView, AVChatStateObserver {
    void onStartFailed(int errorCode);

    void onRoomReady(String roomToken);

    void setAcceptedState(String state);

    void onCallError(int errorCode);

    void onCallData(AVChatData data);

    void onCallAccepted();

    void onCallFailed(int errorCode);

    void onCallConnecting();

    void peerVideoOn();

    void peerVideoOff();

    void onNewNotification(BaseCustomMsg msg);
}

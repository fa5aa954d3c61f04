// Local stand-in for the NetEase IM demo module's init manager (an IM SDK module that can't be had
// here): holds the screen that takes incoming calls.
package com.netease.nim.demo;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class NIMInitManager {
    private static final NIMInitManager instance = new NIMInitManager();
    private InComingCallListener comingCallListener;

    public interface InComingCallListener {
        void onIncomingCall(AVChatData data);
    }

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void setComingCallListener(InComingCallListener listener) {
        comingCallListener = listener;
    }

    /** A call comes in (as the IM server would deliver it). */
    public void incomingCall(AVChatData data) {
        if (comingCallListener != null) comingCallListener.onIncomingCall(data);
    }
}

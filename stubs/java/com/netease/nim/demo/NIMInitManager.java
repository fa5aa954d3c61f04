// Local stand-in for the NetEase IM demo module's init manager (an IM SDK module that can't be had
// here): takes the screen that would hear incoming calls; no call comes in through it here.
package com.netease.nim.demo;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class NIMInitManager {
    private static final NIMInitManager instance = new NIMInitManager();

    public interface InComingCallListener {
        void onIncomingCall(AVChatData data);
    }

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void setComingCallListener(InComingCallListener listener) {
    }
}

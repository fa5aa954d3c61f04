// Stand-in for the NetEase IM demo module's call state; local, no network.
package com.netease.nim.demo.avchat;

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

    /** Opens the call screen for an incoming call (the demo module's; here the call is only marked on). */
    public void launchActivity(com.netease.nimlib.sdk.avchat.model.AVChatData data, int source, boolean incoming) {
        avChatting = true;
    }
}

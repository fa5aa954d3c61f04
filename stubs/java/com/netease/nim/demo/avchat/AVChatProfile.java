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
}

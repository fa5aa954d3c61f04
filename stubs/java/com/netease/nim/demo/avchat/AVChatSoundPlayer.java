// Stand-in for the NetEase IM demo module's call ringer: plays no sound.
package com.netease.nim.demo.avchat;

public class AVChatSoundPlayer {
    private static final AVChatSoundPlayer instance = new AVChatSoundPlayer();

    public enum RingerTypeEnum {
        FAST_CONNECTED, FAST_WAITING, NEW_MSG
    }

    public static AVChatSoundPlayer instance() {
        return instance;
    }

    public void play(RingerTypeEnum type) {
    }

    public void stop() {
    }
}

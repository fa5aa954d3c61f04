// Stand-in for the NetEase AVChat engine (legacy calls): joining a room succeeds at once; userJoined
// and userLeft (stand-in only) report another account in the room, as the AVChat server would. No
// media is captured or sent.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private AVChatStateObserver observer;
    /** The room joined now, or null. */
    private String roomName;
    private long nextChatId = 1000;

    public static AVChatManager getInstance() {
        return instance;
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) this.observer = observer;
        else if (this.observer == observer) this.observer = null;
    }

    public void joinRoom2(String roomName, AVChatCallback<AVChatData> callback) {
        this.roomName = roomName;
        callback.onSuccess(new AVChatData(nextChatId++));
    }

    public void leaveRoom2(String roomName) {
        if (roomName != null && roomName.equals(this.roomName)) this.roomName = null;
    }

    public String getRoomName() {
        return roomName;
    }

    /** Stand-in only: another account joins the room. */
    public void userJoined(String account) {
        if (observer == null || roomName == null) return;
        observer.onUserJoined(account);
        observer.onCallEstablished();
    }

    /** Stand-in only: another account leaves the room. */
    public void userLeft(String account) {
        if (observer != null && roomName != null) observer.onUserLeave(account, 0);
    }

    public void selectAudioDevice(int device) {
    }

    public void takeSnapshot(String account) {
        if (observer != null) observer.onTakeSnapshotResult(account, false, null);
    }
}

package com.dalretec.rabbitapp.module.live;

import android.app.Activity;
import android.content.Intent;

/**
 * Enters live rooms (the audio room screen).
 */
public class LiveManager {
    static final String AUDIO_ROOM = "com.dalretec.rabbitapp.module.audio.AudioRoomActivity";
    private static final LiveManager instance = new LiveManager();

    public static LiveManager getInstance() {
        return instance;
    }

    public void enterRoom(Activity activity, String roomId) {
        activity.startActivity(new Intent().setClassName(activity, AUDIO_ROOM).putExtra("roomId", roomId));
    }
}

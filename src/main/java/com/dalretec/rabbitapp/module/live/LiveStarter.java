package com.dalretec.rabbitapp.module.live;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the user's own live broadcast in the audio room screen, as its creator.
 */
public class LiveStarter {
    private static final LiveStarter instance = new LiveStarter();

    public static LiveStarter getInstance() {
        return instance;
    }

    public void start(Activity activity, String liveId) {
        activity.startActivity(new Intent().setClassName(activity, LiveManager.AUDIO_ROOM)
                .putExtra("roomId", liveId).putExtra("isCreator", true));
    }
}

/*
 * Looks the room up on the server, then opens AudioRoomActivity with the result's data under the
 * "data" extra; on error it only shows the message as a toast.
 */
package com.dalretec.rabbitapp.module.live;

import android.app.Activity;
import android.content.Intent;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.module.audio.AudioRoomActivity;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * Enters live rooms (the audio room screen) with the room as the server shows it.
 */
public class LiveManager {
    private static final LiveManager instance = new LiveManager();

    public static LiveManager getInstance() {
        return instance;
    }

    public void enterRoom(final Activity activity, String roomId) {
        // The room id fills both id arguments of the request, and the room type is fixed to
        // "voice".
        ApiClient.getRoomInfo(roomId, roomId, "voice").subscribe(new ApiCallback<LiveRoomResult>() {
            @Override
            public void onSuccess(LiveRoomResult result) {
                // The room screen is started from the activity that asked, so it opens on that
                // activity's task.
                activity.startActivity(new Intent(activity, AudioRoomActivity.class).putExtra("data", result.data));
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }
}

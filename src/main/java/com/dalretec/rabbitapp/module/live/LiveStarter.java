/*
 * Asks the server to set up a live session and, on success, opens AudioRoomActivity with the
 * session info under "data" and EXTRA_IS_CREATOR set true; on error it toasts the message. The
 * caller shows the loading dialog and passes it in, and both outcomes dismiss it.
 */
package com.dalretec.rabbitapp.module.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.module.audio.AudioRoomActivity;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * Starts the user's own live broadcast in the audio room screen, as its creator; the loading dialog
 * shown meanwhile closes once the server answers.
 */
public class LiveStarter {
    private static final LiveStarter instance = new LiveStarter();

    public static LiveStarter getInstance() {
        return instance;
    }

    public void start(final Activity activity, String liveId, final Dialog loading) {
        ApiClient.initLive().subscribe(new ApiCallback<LiveInitResult.LiveInitInfo>() {
            @Override
            public void onSuccess(LiveInitResult.LiveInitInfo info) {
                // Dismissed before the next screen starts, and on error before the toast, so the
                // dialog does not outlast the server's answer.
                loading.dismiss();
                activity.startActivity(new Intent(activity, AudioRoomActivity.class)
                        .putExtra("data", info).putExtra(AudioRoomActivity.EXTRA_IS_CREATOR, true));
            }

            @Override
            public void onError(String message) {
                loading.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }
}

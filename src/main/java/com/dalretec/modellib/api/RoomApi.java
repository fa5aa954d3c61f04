package com.dalretec.modellib.api;

import com.dalretec.modellib.data.model.VideoSetting;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiResponse;

import app.api.SettingApi;
import com.dalretec.modellib.net.ApiError;
import io.reactivex.functions.Function;
import net.EmptyResult;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's video-call setting, kept with the account's settings.
 */
public class RoomApi {

    public static Observable<VideoSetting> getVideoSetting(boolean useCache) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(SettingApi.class).getVideoSetting());
    }

    /**
     * Sets the message and video-call setting (1 on, 2 off) and the message charge; null leaves
     * one as it is.
     */
    public static Observable<ApiResponse> changeVideoSetting(Integer msgAccept, Integer callAccept, Integer msgCharge) {
        return ApiGenerator.createApi(SettingApi.class).updateSettings(msgAccept, callAccept, msgCharge, null)
                .cast(ApiResponse.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the user's feedback and a way to reach them; a reply with an error code fails.
     */
    public static Observable<ApiResponse> feedback(String contact, String content) {
        return ApiGenerator.createApi(SettingApi.class).submitFeedback(contact, content)
                .map(new Function<ApiResponse<EmptyResult>, ApiResponse>() {
                    @Override
                    public ApiResponse apply(ApiResponse<EmptyResult> response) throws Exception {
                        if (response.code != ApiResponse.SUCCESS) throw new ApiError(response.code, response.msg);
                        return response;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Reports the state of a call (1: declined while in a live room) as a call record. */
    public static Observable<ApiResponse> updateCallState(String channelId, int state, String sign) {
        return ApiGenerator.createApi(app.api.VideoCallApi.class)
                .reportCdr(null, null, channelId, String.valueOf(state), null, null, null, null, sign)
                .cast(ApiResponse.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

package com.dalretec.modellib.api;

import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.net.ApiGenerator;
import net.EmptyResult;

import app.api.SettingApi;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * The account's settings and the teenager-mode guardian password.
 */
public class SettingsApi {
    private static SystemSettings settings;

    /**
     * The settings; with cached true, the copy from the last request when there is one.
     */
    public static Observable<SystemSettings> getSettings(boolean cached) {
        if (cached && settings != null) return Observable.just(settings);
        return ApiGenerator.unwrap(ApiGenerator.createApi(SettingApi.class).get())
                .doOnNext(new Consumer<SystemSettings>() {
                    @Override
                    public void accept(SystemSettings result) {
                        settings = result;
                    }
                });
    }

    /**
     * scene "set" turns teenager mode on with this password, "get" turns it off when it matches.
     */
    public static Observable<EmptyResult> teenagerModeRequest(String userId, String password, String scene) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(SettingApi.class).loginJunior(userId, password, scene));
    }

    /** Answers calls or not while busy (call setting 1 on, 2 off); null leaves a setting as it is. */
    public static Observable<EmptyResult> replyCall(Integer msgAccept, Integer callAccept, Integer msgCharge, Integer junior) {
        return ApiGenerator.unwrap(ApiGenerator.createApi(SettingApi.class).updateSettings(msgAccept, callAccept, msgCharge, junior));
    }
}

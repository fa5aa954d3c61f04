/*
 * Signs in through the user service's open-id login, unwraps the response and saves each returned
 * login info with MediaApi before subscribers receive it. logout only drops the stored session.
 */
package com.dalretec.rabbitapp.biz;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.net.ApiGenerator;

import app.api.UserApi;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Signs the user in with a third-party account and keeps the session.
 */
public class AuthApi {

    public static Observable<LoginSession> login(String signature, String openId, String unionId, String name, int provinceId, String faceUrl) {
        // Nothing is stored until a subscriber runs the call and it succeeds; an error from unwrap
        // skips the map below.
        return ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class)
                .loginByOpenId(null, openId, unionId, name, 0, faceUrl, null, "android", signature))
                .map(new Function<LoginInfo, LoginSession>() {
                    @Override
                    public LoginSession apply(LoginInfo session) {
                        MediaApi.saveSession(session);
                        return session;
                    }
                });
    }

    /**
     * Only clears the stored session: no server call and no move to the sign-in screen.
     */
    public static void logout() {
        MediaApi.clear();
    }
}

/*
 * Wraps the user service's phone-account calls as Observables. Each public method fills in the
 * fixed area code and device values, passes null for the parameters it does not use, and unwraps
 * the server's response envelope through ApiGenerator. Sign-in by password, sign-in by code and
 * register all go through session, which stores the returned login info with MediaApi while the
 * data passes through. As a result, a session is saved only once a caller subscribes and the call
 * succeeds. Sending a code and resetting a password return an empty result and store nothing.
 */
package com.dalretec.rabbitapp.api;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiResponse;

import app.api.UserApi;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import net.EmptyResult;

/**
 * Phone sign-in, register, SMS codes and password reset (mainland numbers, area code 86); a
 * sign-in or register keeps its session.
 */
public class LoginApi {
    private static final String AREA_CODE = "86";
    private static final String DEVICE = "android";

    /**
     * Password sign-in with no device token.
     */
    public static Observable<LoginSession> login(String mobile, String password) {
        return loginByPassword(mobile, password, null);
    }

    public static Observable<LoginSession> loginByPassword(String mobile, String password, String deviceToken) {
        return session(api().loginByPassword(AREA_CODE, mobile, null, password, deviceToken, DEVICE, null, null));
    }

    public static Observable<LoginSession> loginByCode(String mobile, String code, String deviceToken) {
        return session(api().loginByCode(AREA_CODE, mobile, code, deviceToken, DEVICE, null, null));
    }

    public static Observable<LoginSession> register(String mobile, String code, String password) {
        return session(api().register(AREA_CODE, mobile, code, null, password, null, null));
    }

    public static Observable<EmptyResult> sendCode(String mobile) {
        return ApiGenerator.unwrap(api().sendVerifyCode(0, AREA_CODE, mobile, null, null, null));
    }

    public static Observable<EmptyResult> resetPassword(String mobile, String code, String password) {
        return ApiGenerator.unwrap(api().resetPassword(AREA_CODE, mobile, code, password, null, null));
    }

    private static UserApi api() {
        // A service is requested from ApiGenerator on every call; none is held in a field here.
        return ApiGenerator.createApi(UserApi.class);
    }

    /**
     * The map runs once per emitted value; if unwrap emits an error instead, the map is skipped
     * and no session is saved.
     */
    private static Observable<LoginSession> session(Observable<ApiResponse<LoginInfo>> call) {
        return ApiGenerator.unwrap(call).map(new Function<LoginInfo, LoginSession>() {
            @Override
            public LoginSession apply(LoginInfo session) {
                // The save happens before any subscriber receives the session, so code reacting to
                // a successful sign-in can already read it from MediaApi.
                MediaApi.saveSession(session);
                return session;
            }
        });
    }
}

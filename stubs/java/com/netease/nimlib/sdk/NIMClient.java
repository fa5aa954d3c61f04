// Stand-in for the NetEase IM SDK client; local, no network. init keeps the options and logs the
// given account in; getService hands out the stand-in's local services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LocalAuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static SDKOptions options;

    static {
        services.put(AuthService.class, new LocalAuthService());
    }

    public static synchronized void init(Context ctx, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions != null ? sdkOptions : new SDKOptions();
        ((LocalAuthService) services.get(AuthService.class)).autoLogin(loginInfo);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        T service = (T) services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no local service for " + clazz.getName());
        }
        return service;
    }
}

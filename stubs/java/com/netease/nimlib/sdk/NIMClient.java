// Stand-in for the NetEase IM SDK client; local, no network. init keeps the options and logs the
// given account in; getService hands out the stand-in's local services, whose in-memory stores last
// as long as the application that inits them.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LocalAuthServiceObserver;
import com.netease.nimlib.sdk.auth.LocalAuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;
import com.netease.nimlib.sdk.uinfo.LocalUserService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static SDKOptions options;
    private static Context appContext;

    static {
        createServices();
    }

    private static void createServices() {
        services.put(AuthService.class, new LocalAuthService());
        services.put(AuthServiceObserver.class, new LocalAuthServiceObserver());
        LocalMsgService msgService = new LocalMsgService();
        services.put(MsgService.class, msgService);
        services.put(MsgServiceObserve.class, msgService);
        services.put(UserService.class, new LocalUserService());
        services.put(com.netease.nimlib.sdk.team.TeamService.class, new com.netease.nimlib.sdk.team.LocalTeamService());
    }

    public static synchronized void init(Context ctx, LoginInfo loginInfo, SDKOptions sdkOptions) {
        if (ctx != appContext) {
            appContext = ctx;
            createServices();
        }
        // This stub keeps the options but reads nothing from them, unlike the SDK, which uses the
        // app key and storage path to set up its client.
        options = sdkOptions != null ? sdkOptions : new SDKOptions();
        ((AuthService) services.get(AuthService.class)).login(loginInfo);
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

package com.dalretec.rabbitapp.thirdparty.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with WeChat once, at start, so that login and share requests reach it.
 */
public class WxManager {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    private static IWXAPI api;

    public static void init(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }
}

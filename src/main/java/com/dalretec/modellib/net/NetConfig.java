package com.dalretec.modellib.net;

/**
 * Where the app's requests go. The endpoints are written against https://api.example/; the
 * client sends them to baseUrl instead.
 */
public class NetConfig {
    public static final String API_HOST = "https://api.example/";
    public static String baseUrl = API_HOST;
    public static final String WX_API_HOST = "https://api.weixin.qq.com/";
    /** Where WeChat's OAuth calls go. */
    public static String wxApiUrl = WX_API_HOST;
    public static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}

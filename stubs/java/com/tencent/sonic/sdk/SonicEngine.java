// Stand-in for the Tencent Sonic web-acceleration SDK: holds the one engine; pages load directly
// in the WebView, no session cache.
package com.tencent.sonic.sdk;

public class SonicEngine {
    private static SonicEngine instance;

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) instance = new SonicEngine();
        return instance;
    }
}

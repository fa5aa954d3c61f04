// Stand-in for the tillusory beauty SDK: frames pass through unchanged.
package cn.tillusory.sdk;

import cn.tillusory.sdk.bean.TiRotation;

public class TiSDKManager {
    private static final TiSDKManager instance = new TiSDKManager();

    public static TiSDKManager getInstance() {
        return instance;
    }

    public void renderPixels(byte[] data, int format, int width, int height, TiRotation rotation, boolean mirror) {
    }

    public void destroy() {
    }
}

// Stand-in for the Tencent Sonic web-acceleration SDK: the runtime the app hands to the engine.
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {

    public SonicRuntime(Context context) {
    }
}

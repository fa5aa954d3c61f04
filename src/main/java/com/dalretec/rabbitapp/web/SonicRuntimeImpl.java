package com.dalretec.rabbitapp.web;

import android.content.Context;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's runtime for the Sonic web engine.
 */
public class SonicRuntimeImpl extends SonicRuntime {
    public SonicRuntimeImpl(Context context) {
        super(context);
    }
}

// Local stand-in for the NetEase AVChat SDK's video renderer (a call SDK that can't be had here):
// a plain SurfaceView; nothing is drawn.
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.view.SurfaceView;

public class AVChatSurfaceViewRenderer extends SurfaceView {
    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}

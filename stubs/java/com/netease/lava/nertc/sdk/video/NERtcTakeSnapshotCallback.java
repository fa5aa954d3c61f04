// Stand-in for the NERtc SDK's snapshot callback; no media.
package com.netease.lava.nertc.sdk.video;

import android.graphics.Bitmap;

public interface NERtcTakeSnapshotCallback {
    void onTakeSnapshotResult(int ret, Bitmap bmp);
}

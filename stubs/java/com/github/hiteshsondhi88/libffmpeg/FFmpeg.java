// Stand-in for the ffmpeg-android library: there is no ffmpeg binary on this host. loadBinary
// reports success at once; nothing is executed.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

public class FFmpeg {
    private static FFmpeg instance;
    private boolean loaded;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        handler.onStart();
        loaded = true;
        handler.onSuccess();
        handler.onFinish();
    }

    public boolean isLoaded() {
        return loaded;
    }
}

// Local stand-in for the ksyun media player SDK's KSYTextureView (a media SDK that can't be had
// here): a plain view that takes a source, reports it prepared and plays nothing.
package com.ksyun.media.player;

import android.content.Context;
import android.view.View;

import java.io.IOException;

public class KSYTextureView extends View implements IMediaPlayer {
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private String source;
    private boolean prepared;
    private boolean playing;

    public KSYTextureView(Context context) {
        super(context);
    }

    public void setLooping(boolean looping) {
    }

    public void setVolume(float left, float right) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    /** Switches to the source and plays it again. */
    public void reload(String path, boolean flushBuffer) {
        source = path;
        playing = prepared;
    }

    public void setDataSource(String path) throws IOException {
        source = path;
        prepared = false;
    }

    /** Prepares the source on the main looper, then starts it as the SDK does by default. */
    public void prepareAsync() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (source == null) {
                    return;
                }
                prepared = true;
                playing = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared(KSYTextureView.this);
                }
            }
        });
    }

    public void start() {
        playing = prepared;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public void release() {
        stop();
        source = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPlayable() {
        return prepared;
    }

    public void runInForeground() {
    }

    public void runInBackground(boolean pause) {
        if (pause) {
            playing = false;
        }
    }
}

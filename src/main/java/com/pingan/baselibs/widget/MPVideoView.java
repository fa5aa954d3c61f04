/*
 * Wraps VideoView with its own play state, which setUrl, start, pause, resume and release update.
 * Looping and mute are applied only when the player is prepared, so they must be set before the
 * video from setUrl finishes preparing to affect it.
 */
package com.pingan.baselibs.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video player view for a URL: play state, looping and mute.
 */
public class MPVideoView extends VideoView {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String url;
    private boolean looping;
    private boolean mute;
    private int playState = STATE_IDLE;

    public MPVideoView(Context context) {
        this(context, null);
    }

    public MPVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Both values are read at prepare time; mute true sets the volume to 0, mute false
                // leaves the volume as it is.
                mp.setLooping(looping);
                if (mute) mp.setVolume(0f, 0f);
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        setVideoURI(Uri.parse(url));
        playState = STATE_PREPARING;
    }

    /** Cached playback is the player's own concern; nothing to set here. */
    public void setCacheEnabled(boolean enabled) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void start() {
        super.start();
        playState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        super.pause();
        // Only a playing video becomes paused; pausing while preparing leaves the state at
        // preparing.
        if (playState == STATE_PLAYING) playState = STATE_PAUSED;
    }

    @Override
    public void resume() {
        // Restarts only from paused; in any other state it does nothing.
        if (playState == STATE_PAUSED) start();
    }

    public void release() {
        stopPlayback();
        url = null;
        playState = STATE_IDLE;
    }

    public int getCurrentPlayState() {
        return playState;
    }
}

package com.netease.nim.rabbit.mvideoplayer;

import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plays the video of the first fully shown list row that has one (the view videoViewId) once the
 * list rests, and only that one.
 */
public class HomeSingleRecyclerHelper {
    private final RecyclerView recyclerView;
    private final int videoViewId;
    private int first, last;
    private VideoView playing;

    public HomeSingleRecyclerHelper(RecyclerView recyclerView, int videoViewId) {
        this.recyclerView = recyclerView;
        this.videoViewId = videoViewId;
    }

    /** The data rows first..last are fully shown. */
    public void onScroll(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE) return;
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
            View video = holder == null ? null : holder.itemView.findViewById(videoViewId);
            if (video instanceof VideoView) {
                if (video != playing) pause();
                playing = (VideoView) video;
                playing.start();
                return;
            }
        }
    }

    public void reSetPlayListener() {
        onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    public void pause() {
        if (playing != null) playing.pause();
    }

    public void destroy() {
        if (playing != null) playing.stopPlayback();
        playing = null;
    }
}

/*
 * An inline video player made of a WxPlayer with a media controller and an overlay play icon. The
 * icon is shown while playback is paused by a tap and hidden while playing. The host calls
 * playVideo to start a clip, pauseIfPlaying or togglePlay to control playback, and onPause to stop
 * playback and release the controller.
 */
package cn.an.plp.module.dynamic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.an.plp.module.dynamic.wxplayer.WxMediaController;
import cn.an.plp.module.dynamic.wxplayer.WxPlayer;

import com.netease.yunxin.nertc.nertcvideocall.R;

public class DynamicVideoLayout extends FrameLayout {

	public Activity activity;
	@BindView(R.id.videoView)
	public WxPlayer videoView;
	@BindView(R.id.iv_play)
	public ImageView iv_play;
	public WxMediaController mediaController;

	public DynamicVideoLayout(@NonNull Activity activity) {
		super(activity);
		this.activity = activity;
		// With attachToRoot set to true, inflate returns this layout itself, so the binding target
		// and the source are both this view.
		ButterKnife.bind(LayoutInflater.from(activity)
				.inflate(R.layout.view_dynamic_video, this, true), this);
		// This must run after binding, because it attaches the controller to the bound videoView.
		initMediaController();
	}

	public void onPause() {
		if (videoView != null) {
			// Stops playback instead of pausing it, so a later resume does not continue the clip.
			// Only playVideo with a new path plays again.
			videoView.stopPlayback();
		}
		if (mediaController != null) {
			mediaController.release();
		}
	}

	public void pauseIfPlaying() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}

	public final void initMediaController() {
		mediaController = new WxMediaController(activity);
		videoView.setMediaController(mediaController);
	}

	@OnClick({R.id.videoView, R.id.iv_play})
	public void onClick(View view) {
		switch (view.getId()) {
			// A tap on the playing video pauses it and shows the icon. A tap on the icon starts it
			// again and hides the icon.
			case R.id.videoView:
				if (videoView != null) {
					videoView.pause();
					iv_play.setVisibility(VISIBLE);
				}
				break;
			case R.id.iv_play:
				if (videoView != null) {
					videoView.start();
					iv_play.setVisibility(GONE);
				}
				break;
		}
	}

	public void playVideo(String videoTitle, String videoPath) {
		iv_play.setVisibility(GONE);
		if (videoView != null) {
			// Stops any current clip before the new path is set, so the two clips never overlap.
			videoView.stopPlayback();
		}
		mediaController.setTitle(videoTitle);
		videoView.setVideoPath(videoPath);
		videoView.start();
	}

	public void resume() {
		if (videoView != null) {
			videoView.start();
		}
	}

	public void togglePlay() {
		if (videoView == null)
			return;
		// Changes the icon together with the playback state, so the icon is visible only while
		// paused here.
		if (videoView.isPlaying()) {
			videoView.pause();
			iv_play.setVisibility(VISIBLE);
		} else {
			videoView.start();
			iv_play.setVisibility(GONE);
		}
	}
}

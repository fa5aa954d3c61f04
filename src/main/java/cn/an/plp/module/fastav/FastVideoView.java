/*
 * Puts a full-size cover image over a call's video area and keeps plain flags for the call: the
 * call and callee ids, whether rendering runs, and whether the peer's and the local video are on.
 * Only peerVideoOn and peerVideoOff change what is drawn, by hiding or showing the cover. The
 * other methods just set fields for callers to read. release ends rendering and drops every child
 * view.
 */
package cn.an.plp.module.fastav;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * Where a match call's video shows (the legacy engine): the other user's cover while their video
 * is off, and which of the two videos runs.
 */
public class FastVideoView extends FrameLayout {
    public ImageView coverView;
    public String callId;
    public String calledId;
    public boolean peerVideoOn;
    public boolean localVideoOn = true;
    public boolean rendering;

    /**
     * Passes null attributes so that both constructors build the same cover.
     */
    public FastVideoView(Context context) {
        this(context, null);
    }

    public FastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover matches the parent's width and height and is center-cropped, so it fills the
        // frame and any overflow is cut off.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLargeCover(String url) {
        ImageLoader.load(url, coverView);
    }

    public void startRender(String callId, String calledId, boolean isCaller) {
        this.callId = callId;
        this.calledId = calledId;
        rendering = true;
    }

    public void localVideoOn() {
        localVideoOn = true;
    }

    public void localVideoOff() {
        localVideoOn = false;
    }

    public void peerVideoOn() {
        peerVideoOn = true;
        coverView.setVisibility(GONE);
    }

    public void peerVideoOff() {
        peerVideoOn = false;
        coverView.setVisibility(VISIBLE);
    }

    public void pauseRender() {
        rendering = false;
    }

    public void resumeRender() {
        rendering = true;
    }

    public void release() {
        rendering = false;
        // After this the cover is no longer a child, so later peerVideoOn and peerVideoOff calls
        // only change a detached view.
        removeAllViews();
    }
}

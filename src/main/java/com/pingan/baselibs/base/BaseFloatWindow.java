/*
 * show inflates getLayoutId(), binds the views and adds them to the WindowManager as a
 * non-focusable overlay at the top centre; updateLayoutParams can change the params first.
 * isShowing simply checks whether windowView is set. startCountdown stores its total as
 * timeoutMillis and reports ticks through onCountdownTick. startTimeout then schedules message 0
 * after that same total, and when it arrives, cancelInvite runs. Both dismiss and cancelInvite go
 * through stop, which removes the timeout, cancels the countdown and stops the ring sound if
 * ringing is set. startCountdown therefore has to run before startTimeout.
 */
package com.pingan.baselibs.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.netease.nim.demo.avchat.AVChatSoundPlayer;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A window over the app made of the layout getLayoutId() names, its views bound by ButterKnife.
 * It counts down (onCountdownTick), and when the timeout runs out unanswered it cancels the
 * invite it shows and closes.
 */
public abstract class BaseFloatWindow implements View.OnTouchListener, Handler.Callback {
    public Context context;
    /** Message 0 is the timeout; answering removes it. */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public View windowView;
    /**
     * Only when this is true does stop halt the AVChat sound player; it is set through setRinging.
     */
    public boolean ringing;
    /**
     * The delay that startTimeout uses. It stays 0 until startCountdown sets it, and a delay of 0
     * makes the timeout fire at once.
     */
    public long timeoutMillis;
    private WindowManager windowManager;
    private Unbinder unbinder;
    private CountDownTimer countDownTimer;

    public BaseFloatWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public abstract int getLayoutId();

    public void show() {
        // A second show is ignored while the view is attached, so the view is never added twice.
        if (isShowing()) return;
        windowView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, windowView);
        windowView.setOnTouchListener(this);
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission that
        // OverlayPermissionUtil opens. FLAG_NOT_FOCUSABLE leaves key input to the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        updateLayoutParams(windowView, params);
        windowManager.addView(windowView, params);
    }

    public void updateLayoutParams(View windowView, WindowManager.LayoutParams params) {
    }

    public boolean isShowing() {
        return windowView != null;
    }

    public void dismiss() {
        // stop runs even when nothing is shown, so a pending timeout or countdown is still
        // cleared.
        stop();
        if (!isShowing()) return;
        windowManager.removeView(windowView);
        unbinder.unbind();
        // Clearing the view marks the window as not showing, so show can build it again.
        windowView = null;
    }

    /** Ticks every interval until total has passed. */
    public void startCountdown(int interval, long total) {
        // Any earlier countdown is cancelled first, so only one ticks at a time.
        cancelCountdown();
        timeoutMillis = total;
        // The tick receives the milliseconds left. For example, a total of 30000 with an interval
        // of 1000 ticks about once a second with about 29000, 28000 and so on left.
        countDownTimer = new CountDownTimer(total, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                onCountdownTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    public void onCountdownTick(long millisUntilFinished) {
    }

    /** Unanswered when the countdown's time is up: the invite is cancelled. */
    public void startTimeout() {
        // Removing the pending message first means a second call restarts the wait instead of
        // adding a second timeout.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, timeoutMillis);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message to this handler is treated as the timeout.
        cancelInvite();
        return true;
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    /** The invite goes unanswered: the ringing and the countdown stop. */
    public void cancelInvite() {
        stop();
    }

    private void stop() {
        handler.removeMessages(0);
        cancelCountdown();
        // The shared player is stopped only when this window set ringing; the flag is cleared
        // afterwards either way.
        if (ringing) AVChatSoundPlayer.instance().stop();
        ringing = false;
    }

    private void cancelCountdown() {
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touches to the views inside the window.
        return false;
    }
}

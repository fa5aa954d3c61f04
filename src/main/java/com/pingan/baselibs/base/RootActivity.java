/*
 * Base activity that locks the screen to portrait, registers itself with the foreground helper and
 * the activity stack on create, and unregisters from both on destroy. It tracks visibility in
 * isActive, and its two foreground callbacks are empty overridable hooks.
 */
package com.pingan.baselibs.base;

import foreground.ForegroundStateListener;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class RootActivity extends AppCompatActivity implements ForegroundStateListener {
    /**
     * Set true in onResume and cleared only in onStop, so it stays true while the activity is
     * paused but still visible.
     */
    public boolean isActive;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置竖屏
        super.onCreate(savedInstanceState);
        BaseApplication.getForegroundHelper().addForegroundListener(this);
        ActivityStackManager.getInstance().add(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so neither the helper nor the stack keeps a
        // destroyed activity.
        BaseApplication.getForegroundHelper().removeForegroundListener(this);
        ActivityStackManager.getInstance().remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void toForeground() {

    }

    @Override
    public void toBackground() {

    }

    /**
     * Returns the activity itself, which serves as its own Context.
     */
    public Context getMContext(){
        return RootActivity.this;
    }
}

/*
 * Screen that shows an ended call's AvEndCallView, filled from the config passed to start, and
 * closes when the view calls endCallBack. start keeps the config in a static field, not in the
 * intent, so onCreate reads whatever config the latest start stored.
 */
package com.netease.nim.rabbit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.rabbit.view.AvEndCallView;

/**
 * The summary of an ended call, as a screen of its own.
 */
public class AvEndCallActivity extends Activity {
    /**
     * Set by start and never cleared here; null until start has run.
     */
    private static AvCallConfig pending;

    public static void start(Context context, AvCallConfig config) {
        pending = config;
        context.startActivity(new Intent(context, AvEndCallActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AvEndCallView view = new AvEndCallView(this);
        // With no stored config the view is shown without data.
        if (pending != null) view.initData(pending);
        view.setActionListener(new AvEndCallView.ActionListener() {
            @Override
            public void endCallBack() {
                finish();
            }
        });
        setContentView(view);
    }
}

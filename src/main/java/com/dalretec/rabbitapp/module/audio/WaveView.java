package com.dalretec.rabbitapp.module.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring around a speaker's avatar that shows while they are heard (level 250 and up).
 */
public class WaveView extends View {
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateVolume(int volume) {
        setVisibility(volume >= 250 ? VISIBLE : INVISIBLE);
    }
}

/*
 * A single-line TextView set up to scroll its text without end once setContent selects it.
 */
package com.dalretec.rabbitapp.module.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line notice that scrolls across the room.
 */
public class MarqueeView extends TextView {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    public void setContent(String content) {
        setText(content);
        // A marquee runs only while the view is selected, so setting the text alone would leave it
        // still.
        setSelected(true);
    }
}

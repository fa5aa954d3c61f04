// Local stand-in for the NetEase IM UI kit's emoticon picker (a UI kit that can't be had here):
// the stand-in has no emoticon pictures; it shows one row of text emoticons and a delete key, and
// reports a tap to the listener given to show().
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmoticonPickerView extends LinearLayout {
    private static final String[] KEYS = {"[微笑]", "[大笑]", "[爱心]", "/DEL"};

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWithSticker(boolean withSticker) {
    }

    public void show(final IEmoticonSelectedListener listener) {
        removeAllViews();
        for (final String key : KEYS) {
            TextView item = new TextView(getContext());
            item.setText(key.equals("/DEL") ? "⌫" : key);
            item.setPadding(20, 20, 20, 20);
            item.setOnClickListener(v -> listener.onEmojiSelected(key));
            addView(item);
        }
    }
}

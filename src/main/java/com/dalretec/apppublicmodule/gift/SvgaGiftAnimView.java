/*
 * Shows the played gift's name as the view's text; play needs a message whose gift is set, since
 * it reads info.gift.name directly.
 */
package com.dalretec.apppublicmodule.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalretec.modellib.data.model.GiftInMsg;

/**
 * The big-gift area: shows the gift being played.
 */
public class SvgaGiftAnimView extends TextView {
    public SvgaGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(GiftInMsg info) {
        setText(info.gift.name);
    }
}

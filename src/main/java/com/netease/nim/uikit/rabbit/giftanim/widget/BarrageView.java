/*
 * Shows a barrage as one line of text, in the form nickname, full-width colon, content.
 */
package com.netease.nim.uikit.rabbit.giftanim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageModel;

/**
 * Shows the latest barrage line across the room.
 */
public class BarrageView extends TextView {
    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the previous line outright; the model must not be null.
     */
    public void setDataAndStart(BarrageModel model) {
        setText(model.nickname + "：" + model.content);
    }
}

// Stand-in for the NetEase IM UI kit's growing-value cell (a title over a value), as the profile page
// uses it; local, no network.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalretec.modellib.data.model.UserInfo_Growing;

public class GrowingItemView extends LinearLayout {
    private final TextView valueView;
    private final TextView titleView;
    private UserInfo_Growing growing;

    public GrowingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        valueView = new TextView(context);
        titleView = new TextView(context);
        addView(valueView);
        addView(titleView);
    }

    public void setGrowing(UserInfo_Growing growing) {
        this.growing = growing;
        if (growing == null) return;
        valueView.setText(String.valueOf(growing.realmGet$value()));
        titleView.setText(growing.realmGet$title());
    }

    public UserInfo_Growing getGrowing() {
        return growing;
    }
}

// Stand-in for the NetEase IM UI kit's new-message pop view: while its screen is in front
// (inMain), shows who wrote last and the unread count; resetData hides it; local.
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.uinfo.RecentInfo;

public class PopNewMsgView extends TextView {
    public boolean inMain;

    public PopNewMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void resetData() {
        setText(null);
        setVisibility(View.GONE);
    }

    public void addNewMessage(RecentInfo info) {
        if (!inMain) return;
        setText(info.name + " (" + info.unreadCount + ")");
        setVisibility(View.VISIBLE);
    }
}

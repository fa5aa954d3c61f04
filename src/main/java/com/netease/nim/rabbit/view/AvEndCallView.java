/*
 * Renders the summary of a finished call from an AvCallConfig and passes the close button's tap on
 * to an ActionListener. A host builds it, then calls setActionListener and initData, and calls
 * destroyView when it is done, after which taps do nothing.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.rabbit.AvCallConfig;

/**
 * The summary of an ended call: with whom and how long, and a button to leave.
 */
public class AvEndCallView extends LinearLayout {
    public TextView tv_summary;
    public ActionListener actionListener;

    public interface ActionListener {
        void endCallBack();
    }

    public AvEndCallView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tv_summary = new TextView(context);
        addView(tv_summary);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the button be tapped before a listener is set, or after
                // destroyView, without a crash.
                if (actionListener != null) actionListener.endCallBack();
            }
        });
        addView(close);
    }

    public void initData(AvCallConfig config) {
        // Falls back to the bare calledId when the other user's info never arrived.
        String name = config.otherUserInfo != null ? config.otherUserInfo.getNickname() : config.calledId;
        // %d needs callTime to be an integral type; for example, a callTime of 75 reads as a
        // 75-second call.
        tv_summary.setText(String.format("与%s的通话已结束，时长%d秒", name, config.callTime));
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void destroyView() {
        actionListener = null;
    }
}

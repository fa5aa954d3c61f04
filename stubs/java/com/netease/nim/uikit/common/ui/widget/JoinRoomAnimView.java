// Local stand-in for the NetEase IM UI kit's room-entry banner (a UI kit that can't be had here):
// shows who came in, without animation.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;

public class JoinRoomAnimView extends TextView {
    public JoinRoomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void joinNewUser(TeamJoinMsg msg, int type) {
        setText(msg.user == null ? "" : msg.user.nickname + " 进入了直播间");
    }
}

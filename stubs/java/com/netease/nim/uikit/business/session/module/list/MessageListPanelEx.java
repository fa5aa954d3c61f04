// Local stand-in for the NetEase IM UI kit's message list panel (a UI kit that can't be had here):
// keeps the session's messages in order (its local history first); draws nothing.
package com.netease.nim.uikit.business.session.module.list;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    private Container container;
    public final List<IMMessage> items = new ArrayList<>();

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        reload(container, anchor);
    }

    /** Loads the session's local history (after the screen is set up, as the IM query answers), then tells the screen. */
    public void reload(final Container container, IMMessage anchor) {
        this.container = container;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LocalMsgService service = (LocalMsgService) NIMClient.getService(MsgService.class);
                List<IMMessage> history = new ArrayList<>();
                synchronized (service) {
                    for (IMMessage m : service.localMessages) if (isMyMessage(m)) history.add(m);
                }
                items.addAll(0, history);
                container.proxy.onHistoryLoaded();
            }
        });
    }

    public boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == container.sessionType && container.account.equals(message.getSessionId());
    }

    public void onMsgSend(IMMessage message) {
        items.add(message);
    }

    public void onIncomingMessage(List<IMMessage> messages, boolean scroll) {
        items.addAll(messages);
    }

    public void refreshMessageList() {
    }

    public void scrollToBottom() {
    }

    public void onDestroy() {
    }
}

// Stand-in for the NetEase IM UI kit's chat screen, of one account or of a team (EXTRA_TYPE): the
// session's messages (MessageListPanelEx, received and sent), a text input and a send button; while
// it is open, the session counts no unread messages. Local, no network.
package com.netease.nim.demo.session;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its screen in code, a message list above an input bar, and feeds MessageListPanelEx two
 * kinds of messages: received ones that the panel claims as this session's, and each sent message
 * right after it goes to MsgService. While the screen is resumed, the session is marked as the
 * chatting one and its unread count is cleared; onPause unmarks it. The input-panel, footer and
 * history hooks do nothing, long clicks are off, and red-packet messages go out as plain messages.
 */
public class P2PMessageActivity extends AppCompatActivity implements ModuleProxy {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";
    private String account;
    private SessionTypeEnum sessionType;
    private MessageListPanelEx messageListPanel;
    private EditText input;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            List<IMMessage> mine = new ArrayList<>();
            for (IMMessage message : messages) if (messageListPanel.isMyMessage(message)) mine.add(message);
            if (!mine.isEmpty()) messageListPanel.onIncomingMessage(mine, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = getIntent().hasExtra(EXTRA_TYPE) ? (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE) : SessionTypeEnum.P2P;
        setTitle(account);
        if (sessionType == SessionTypeEnum.P2P) {
            NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new SimpleCallback<UserInfo>() {
                @Override
                public void onResult(boolean success, UserInfo result, int code) {
                    if (success) setTitle(result.getName());
                }
            });
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.message_list_view);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        messageListPanel = new MessageListPanelEx(new Container(this, account, sessionType, this), root, null, false, false);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Blank or whitespace-only input sends nothing, and the text that is sent is
                // trimmed.
                if (text.isEmpty()) return;
                sendMessage(MessageBuilder.createTextMessage(account, sessionType, text));
                input.setText("");
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
        NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        super.onDestroy();
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageListPanel.onMsgSend(message);
        return true;
    }

    @Override
    public boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitUserInfos) {
        return sendMessage(message);
    }

    @Override
    public void onInputPanelExpand() {
    }

    @Override
    public void shouldCollapseInputPanel() {
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    @Override
    public void onHistoryLoaded() {
    }
}

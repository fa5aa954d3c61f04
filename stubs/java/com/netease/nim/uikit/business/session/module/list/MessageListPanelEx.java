// Local stand-in for the NetEase IM UI kit's message list panel (a UI kit that can't be had here):
// lists the session's messages in the root view's message_list_view, its history first, each line
// "name：text" (texts, dice and the app's custom attachments as their text); a tap on a line hands
// its sender to the room (BaseTeamActivity.showPersonalInfo), a long press on another account's line
// to the club room's "@" (ClubAvActivity.aitUser) when the room takes long presses.
package com.netease.nim.uikit.business.session.module.list;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import cn.an.plp.module.club.activity.BaseTeamActivity;
import cn.an.plp.module.club.activity.ClubAvActivity;

public class MessageListPanelEx {
    private Container container;
    private final RecyclerView listView;
    public final List<IMMessage> items = new ArrayList<>();

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView line = new TextView(parent.getContext());
            line.setPadding(24, 12, 24, 12);
            return new RecyclerView.ViewHolder(line) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final IMMessage message = items.get(position);
            TextView line = (TextView) holder.itemView;
            if (message.getAttachment() instanceof TipsTextMsg || message.getFromAccount() == null) {
                line.setText(textOf(message));
                line.setOnClickListener(null);
                line.setOnLongClickListener(null);
                return;
            }
            line.setText(nameOf(message.getFromAccount()) + "：" + textOf(message));
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (container.activity instanceof BaseTeamActivity) {
                        ((BaseTeamActivity) container.activity).showPersonalInfo(message.getFromAccount());
                    }
                }
            });
            line.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!container.proxy.isLongClickEnabled() || !(container.activity instanceof ClubAvActivity)
                            || message.getFromAccount().equals(NimUIKit.getAccount())) return false;
                    ((ClubAvActivity) container.activity).aitUser(message);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    /**
     * The recordOnly and remote arguments are ignored in this stub, and history always comes from
     * the local in-memory store; in the kit's panel, remote makes it pull history from the server
     * instead of the local database.
     */
    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        listView = rootView.findViewById(R.id.message_list_view);
        listView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        listView.setAdapter(adapter);
        reload(container, anchor);
    }

    /** Loads the session's history (after the screen is set up, as the IM query answers), then tells the screen. */
    public void reload(final Container container, IMMessage anchor) {
        this.container = container;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<IMMessage> history = ((LocalMsgService) NIMClient.getService(MsgService.class))
                        .history(container.account, container.sessionType);
                history.removeAll(items);
                items.addAll(0, history);
                refreshMessageList();
                container.proxy.onHistoryLoaded();
            }
        });
    }

    /** The sender's name: from the user-info provider, fetched when it is not known. */
    private String nameOf(String account) {
        if (NimUIKit.getUserInfoProvider().getUserInfo(account) == null) {
            NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new SimpleCallback<UserInfo>() {
                @Override
                public void onResult(boolean success, UserInfo result, int code) {
                    if (success) refreshMessageList();
                }
            });
        }
        return TeamHelper.getTeamMemberDisplayName(container.account, account);
    }

    private static String textOf(IMMessage message) {
        Object attachment = message.getAttachment();
        if (attachment instanceof CommonTextMsg) {
            CommonTextMsg msg = (CommonTextMsg) attachment;
            return "LIVE_DICE".equals(msg.text_ext) ? "[骰子]" : msg.msg;
        } else if (attachment instanceof TipsTextMsg) {
            return ((TipsTextMsg) attachment).msg;
        } else if (attachment instanceof GiftChatMsg) {
            GiftChatMsg msg = (GiftChatMsg) attachment;
            return String.format("送出 %s x%d", msg.info.gift.name, msg.multi_amount);
        }
        return message.getContent();
    }

    public boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == container.sessionType && container.account.equals(message.getSessionId());
    }

    public void onMsgSend(IMMessage message) {
        items.add(message);
        refreshMessageList();
        scrollToBottom();
    }

    public void onIncomingMessage(List<IMMessage> messages, boolean scroll) {
        items.addAll(messages);
        refreshMessageList();
        if (scroll) scrollToBottom();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) listView.scrollToPosition(items.size() - 1);
    }

    /**
     * This stub's onDestroy has an empty body, unlike the kit's panel, which unregisters the
     * message observers it set up.
     */
    public void onDestroy() {
    }
}

package com.dalretec.rabbitapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.rabbitapp.biz.AuthApi;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.msg.MsgFragment;
import com.dalretec.rabbitapp.nim.NimManager;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.demo.session.P2PMessageActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;
import com.netease.nimlib.sdk.uinfo.LocalUserService;
import com.netease.nimlib.sdk.uinfo.UserService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public AppRule app = new AppRule();
    private LocalMsgService im;

    /** A line from another account in a session, as the IM server delivers it. */
    private IMMessage deliver(String from, String sessionId, SessionTypeEnum type, String text) {
        IMMessage message = MessageBuilder.createTextMessage(sessionId, type, text);
        message.setFromAccount(from);
        im.receive(message);
        AppRule.idleFor(100);
        return message;
    }

    private static String row(ListView list, int i) {
        return (String) list.getAdapter().getItem(i);
    }

    private static String line(P2PMessageActivity chat, int i) {
        RecyclerView lines = chat.findViewById(R.id.message_list_view);
        return lines.getChildCount() > i ? ((TextView) lines.getChildAt(i)).getText().toString() : "";
    }

    /**
     * The signed-in user's IM account gets lines from two users: the msg tab lists both, newest
     * first, with names and counts, and the main badge; the chat reads and answers one.
     */
    @Test
    public void readAndAnswerInTheMsgTab() throws Exception {
        im = (LocalMsgService) NIMClient.getService(MsgService.class);
        BlogsTest.signIn("openid-msg");
        String me = MediaApi.getLoginSession().getUserId();
        assertEquals(me, NimUIKit.getAccount());
        NIMClient.getService(AuthService.class).logout();
        NimManager.init(RuntimeEnvironment.getApplication());
        assertEquals(me, NimUIKit.getAccount());
        Store.Account b, c;
        synchronized (app.server.store) {
            b = app.server.store.newAccount();
            c = app.server.store.newAccount();
            c.nickname = "小美";
        }
        ((LocalUserService) NIMClient.getService(UserService.class)).put(b.userId, "阿强", null);
        AppRule.await(ApiClient.requestConfig());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.bottom_navigation);
        TabLayout.Tab msgTab = null;
        for (int i = 0; i < tabs.getTabCount(); i++) if (tabs.getTabAt(i).getTag() == MsgFragment.class) msgTab = tabs.getTabAt(i);
        ((View) msgTab.view).performClick();
        AppRule.idleFor(100);
        deliver(b.userId, b.userId, SessionTypeEnum.P2P, "你好");
        deliver(c.userId, c.userId, SessionTypeEnum.P2P, "在吗");
        deliver(c.userId, c.userId, SessionTypeEnum.P2P, "？");
        MsgFragment msgs = (MsgFragment) main.getSupportFragmentManager().findFragmentByTag(MsgFragment.class.getName() + msgTab.getPosition());
        final ListView list = (ListView) msgs.recentContactsFragment.getView();
        AppRule.idleUntil(() -> row(list, 0).startsWith("小美"));
        assertEquals("小美  ？  (2)", row(list, 0));
        assertEquals("阿强  你好  (1)", row(list, 1));
        TextView badge = msgTab.getCustomView().findViewById(R.id.tv_unread);
        assertEquals("3", badge.getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, open).setup().get();
        AppRule.idleFor(100);
        assertEquals("阿强", chat.getTitle().toString());
        assertEquals("阿强：你好", line(chat, 0));
        assertEquals("阿强  你好", row(list, 1));
        assertEquals("2", badge.getText().toString());

        ViewGroup bar = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.message_list_view).getParent()).getChildAt(1);
        EditText input = (EditText) bar.getChildAt(0);
        input.setText("  ");
        bar.getChildAt(1).performClick();
        assertEquals(0, im.sentMessages.size());
        input.setText("好的");
        bar.getChildAt(1).performClick();
        AppRule.idleUntil(() -> line(chat, 1).startsWith("小兔"));
        IMMessage sent = im.sentMessages.get(0);
        assertEquals(b.userId, sent.getSessionId());
        assertEquals(me, sent.getFromAccount());
        assertEquals("好的", sent.getContent());
        assertEquals("小兔：好的", line(chat, 1));
        assertEquals("阿强  好的", row(list, 0));
        deliver(b.userId, b.userId, SessionTypeEnum.P2P, "收到");
        assertEquals("阿强：收到", line(chat, 2));
        assertEquals("阿强  收到", row(list, 0));

        deliver(b.userId, "team-1", SessionTypeEnum.Team, "开会了");
        assertEquals("team-1  开会了  (1)", row(list, 0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        P2PMessageActivity team = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRule.idleFor(100);
        assertEquals("阿强：开会了", line(team, 0));

        AuthApi.logout();
        assertNull(NimUIKit.getAccount());
    }
}

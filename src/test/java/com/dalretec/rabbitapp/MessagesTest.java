/*
 * Follows an incoming IM conversation from sign-in to the chat screen, using the LocalMsgService
 * and LocalAuthServiceObserver that NIMClient returns in these tests. It checks that sign-in, a
 * re-init of NimManager and sign-out keep NimUIKit's account in step with the app session. It
 * injects two text messages from a second account, waits for the msg tab's unread badge, then
 * opens the conversation and checks the started intent.
 */
package com.dalretec.rabbitapp;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * The signed-in user's IM account gets two lines from another user: the msg tab's badge counts
     * them and a tap on the conversation opens the chat with that user.
     */
    @Test
    public void theMsgTabCountsAndOpensAConversation() throws Exception {
        BlogsTest.signIn("openid-msg");
        String me = MediaApi.getLoginSession().getUserId();
        // Signing in also logs the IM UI kit into the same account id.
        assertEquals(me, NimUIKit.getAccount());
        NIMClient.getService(AuthService.class).logout();
        NimManager.init(RuntimeEnvironment.getApplication());
        // After an IM logout, NimManager.init alone must bring NimUIKit's account back to the
        // signed-in user's id.
        assertEquals(me, NimUIKit.getAccount());
        String other;
        // The store is locked while the account is added, since the server may read it from
        // another thread.
        synchronized (app.server.store) {
            other = app.server.store.newAccount().userId;
        }
        AppRule.await(ApiClient.requestConfig());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.bottom_navigation);
        TabLayout.Tab msgTab = null;
        // The msg tab is found by its tag being MsgFragment's class rather than by a fixed index;
        // msgTab stays null if no tab matches.
        for (int i = 0; i < tabs.getTabCount(); i++) if (tabs.getTabAt(i).getTag() == MsgFragment.class) msgTab = tabs.getTabAt(i);
        ((View) msgTab.view).performClick();
        AppRule.idleFor(100);
        for (String text : new String[]{"你好", "在吗"}) {
            IMMessage message = MessageBuilder.createTextMessage(other, SessionTypeEnum.P2P, text);
            // Each message is marked as sent from the other account, so it arrives as incoming and
            // unread.
            message.setFromAccount(other);
            ((LocalMsgService) NIMClient.getService(MsgService.class)).receive(message);
        }
        TextView badge = msgTab.getCustomView().findViewById(R.id.tv_unread);
        // The badge updates asynchronously; two received messages must show 2.
        AppRule.idleUntil(() -> "2".equals(badge.getText().toString()));

        // The tag is the class name plus the tab position, the scheme the shell uses for tab
        // fragments.
        MsgFragment msgs = (MsgFragment) main.getSupportFragmentManager().findFragmentByTag(MsgFragment.class.getName() + msgTab.getPosition());
        ListView list = (ListView) msgs.recentContactsFragment.getView();
        // Row 0 is the only conversation; clicking it must start the P2P chat with the other
        // account.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(other, open.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        // Signing out of the app must also clear the IM UI kit account.
        AuthApi.logout();
        assertNull(NimUIKit.getAccount());
    }
}

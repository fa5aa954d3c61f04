/*
 * Drives the user profile screen, FriendDetailsActivity, under Robolectric against the test
 * backend that the AppRule rule provides, and checks what the screen shows and what its buttons
 * send. Before each test two accounts are signed up in order, so `me` is the session the screen
 * runs under and `other` is the profile being viewed. Tests that need a viewer with gender 2 sign
 * up a third account and overwrite `me`. Most tests load the page through `open`, tap a view, and
 * then check the next started intent, a toast, the backend store, or the IM messages that
 * LocalMsgService records.
 */
package com.dalretec.rabbitapp;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.db.RealmManager;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.rabbitapp.biz.AuthApi;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.web.WebActivity;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.demo.session.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;
import com.pingan.baselibs.utils.JsonUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.an.plp.R;
import cn.an.plp.module.fastav.FastVideoActivity;
import cn.an.plp.module.home.FriendDetailsActivity;
import cn.an.plp.module.home.JudgeNestedScrollView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendDetailsTest {
    /**
     * The rule gives each test its backend through `app.server`, whose store the tests read and
     * change directly to set up cases and check results.
     */
    @Rule
    public AppRule app = new AppRule();
    /**
     * User ids set by signUpBoth: `other` is the profile under test, and `me` is the account whose
     * session the screen acts as.
     */
    private String other;
    private String me;

    /** 小鹿 and then 阿杰, who stays signed in. */
    @Before
    public void signUpBoth() throws Exception {
        // The order matters, because signUp leaves its last account signed in. Swapping these
        // lines would make the viewed user the session.
        other = signUp("openid-other", "小鹿", 2);
        me = signUp("openid-me", "阿杰", 1);
    }

    /** Signs in through openid with a complete profile; gives the new user's id. */
    static String signUp(String openId, String nickname, int gender) throws Exception {
        // The old session is cleared first so this login starts fresh. Each step is awaited in
        // turn because the user id below is read from the session that the login creates.
        MediaApi.clear();
        AppRule.await(AuthApi.login("", openId, "u-" + openId, "", 0, ""));
        AppRule.await(MediaApi.updateProfile(nickname, "2000-01-01", gender, "", "").toObservable());
        String userId = MediaApi.getLoginSession().getUserId();
        AppRule.await(MediaApi.requestUserInfo(userId).toObservable());
        return userId;
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text equals `text` exactly.
     * Children are tried in index order, and null comes back if nothing matches. Buttons match
     * too, since Button extends TextView.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A user row on the home list opens that user's profile with the id its code reads. */
    @Test
    public void homeRowOpensProfile() throws Exception {
        // The config is awaited before the main screen is built, so the screen starts with it
        // already fetched.
        AppRule.await(ApiClient.requestConfig());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The row is found by the other user's nickname. Robolectric records a started activity
        // without launching it, so the check reads the next started intent.
        HomePlpTest.waitFor(main.getWindow().getDecorView(), "小鹿").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("cn.an.plp.module.home.FriendDetailsActivity", next.getComponent().getClassName());
        // `friendid` is the extra key the profile reads its user id from. The `open` helper below
        // uses the same key.
        assertEquals(other, next.getStringExtra("friendid"));
    }

    /** The profile of friendId as the home row opens it, once its detail has come. */
    private static FriendDetailsActivity open(String friendId) throws Exception {
        // `setup` takes the activity through create, start and resume. The detail request then
        // finishes asynchronously.
        FriendDetailsActivity page = Robolectric.buildActivity(FriendDetailsActivity.class,
                new Intent().putExtra("friendid", friendId)).setup().get();
        // The page counts as loaded only once `userInfo` is set and the loading dialog is no
        // longer showing, so tests can tap buttons right away.
        AppRule.idleUntil(() -> page.userInfo != null && !page.loadingDialog.isShowing());
        return page;
    }

    @Test
    public void profileShowsNameAndPosts() throws Exception {
        // The post is added before the page opens, so the blog list's first load includes it.
        app.server.addBlog(other, "今天去爬山");
        FriendDetailsActivity page = open(other);
        assertEquals("小鹿", page.tvName.getText().toString());
        // The content pager is expected to start at index 1, not 0.
        assertEquals(1, page.vp_content.getCurrentItem());
        // The short idle lets the list lay out. `findViewHolderForAdapterPosition` returns null
        // for an unbound row, which would throw here.
        AppRule.idleFor(100);
        TextView post = page.blogView.rvDynamic.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_desc);
        assertEquals("今天去爬山", post.getText().toString());
    }

    /** A list row cached without top-right badges, or with one of no height, opens its profile. */
    @Test
    public void cachedRowWithoutOrWithFlatBadgeOpens() throws Exception {
        // There are two cases. The empty suffix leaves `tags_top_right` out of the JSON entirely;
        // the second adds one badge whose height `h` is 0.
        for (String badges : new String[]{"", ",\"tags_top_right\":[{\"url\":\"/b.png\",\"w\":16,\"h\":0}]"}) {
            // The JSON is built by concatenation. The first case yields
            // `{"userid":"<other>","nickname":"小鹿"}`.
            Friend row = JsonUtil.fromJson("{\"userid\":\"" + other + "\",\"nickname\":\"小鹿\"" + badges + "}", Friend.class);
            // The row is written to the Realm cache in a transaction before the profile opens, so
            // the screen starts with this cached row. A fresh page is opened on each pass.
            RealmManager.getInstance().executeTransaction(realm -> realm.insertOrUpdate(row));
            assertEquals("小鹿", open(other).tvName.getText().toString());
        }
    }

    /** Greet and gift wait for the profile's detail, which a gone user never gets. */
    @Test
    public void greetAndGiftWaitForTheDetail() throws Exception {
        // A third account becomes the session, so any greet would be recorded under this new `me`.
        me = signUp("openid-her", "阿美", 2);
        FriendDetailsActivity page = Robolectric.buildActivity(FriendDetailsActivity.class,
                new Intent().putExtra("friendid", "999999")).setup().get();
        // The test waits for the toast reporting the failed detail request, so `userInfo` never
        // gets set for the nonexistent id 999999.
        AppRule.idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Both taps come after the failure. The checks then confirm that neither tap loaded the
        // detail nor recorded a greet in the store.
        page.btn_greet_loog.performClick();
        AppRule.idleFor(100);
        page.findViewById(R.id.btn_gift).performClick();
        AppRule.idleFor(100);
        assertNull(page.userInfo);
        assertTrue(app.server.store.accounts.get(me).greeted.isEmpty());
    }

    /** A tap in the profile's scroll view that moves no distance stays a tap; a swipe across isn't taken. */
    @Test
    public void stillTapInTheScrollViewClicks() throws Exception {
        // JudgeNestedScrollView is tested on its own in a plain Activity, so no profile data is
        // needed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JudgeNestedScrollView scroll = new JudgeNestedScrollView(host);
        Button row = new Button(host);
        boolean[] clicked = {false};
        row.setOnClickListener(v -> clicked[0] = true);
        scroll.addView(row);
        host.setContentView(scroll);
        AppRule.idleFor(10);
        // Every event has the same time and the point (10, 10), so the move covers zero distance
        // and the gesture should end as a click.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        }
        // The framework posts the click from ACTION_UP, so the looper runs before the flag is
        // read.
        AppRule.idleFor(100);
        assertTrue(clicked[0]);
        // A swipe mostly across, with one steeper step, stays with the child.
        scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        // From (0,10) the move to (60,10) is flat. The next step to (62,30) goes 2 across and 20
        // down, steep on its own, but from the start it is 62 across against 20 down.
        scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 10, 0));
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 62, 30, 0)));
    }

    @Test
    public void followThenUnfollow() throws Exception {
        // After each tap the test waits for the loading dialog to close, which marks the follow
        // request as done.
        FriendDetailsActivity page = open(other);
        page.mBtnFollow.performClick();
        AppRule.idleUntil(() -> !page.loadingDialog.isShowing());
        assertTrue(app.server.store.accounts.get(me).follows.contains(other));
        assertEquals("已关注", page.mBtnFollow.getText().toString());
        // The fans count goes from 0 to 1 with the follow, then back to 0 after the unfollow
        // below.
        assertEquals(1, page.givFansValue.getGrowing().realmGet$value());
        AppRule.idleFor(1000);
        page.mBtnFollow.performClick();
        AppRule.idleUntil(() -> !page.loadingDialog.isShowing());
        assertFalse(app.server.store.accounts.get(me).follows.contains(other));
        assertEquals("关注", page.mBtnFollow.getText().toString());
        assertEquals(0, page.givFansValue.getGrowing().realmGet$value());
    }

    /** A gift from the shop is paid from the balance and sent to the user; their gift tab shows it. */
    @Test
    public void giftShowsInTheReceiversGiftTab() throws Exception {
        // The balance is set to 100. The checks below show the first gift costs 10: the sender
        // drops to 90 and the receiver's charm value rises to 10.
        app.server.store.accounts.get(me).balance = 100;
        FriendDetailsActivity page = open(other);
        giveFirstGift(page);
        // This cast only works because the IM service in this setup is a LocalMsgService, which
        // keeps the messages sent.
        LocalMsgService im = (LocalMsgService) NIMClient.getService(MsgService.class);
        AppRule.idleUntil(() -> !im.sentMessages.isEmpty());
        IMMessage gift = im.sentMessages.get(0);
        assertEquals(other, gift.getSessionId());
        assertEquals(SessionTypeEnum.P2P, gift.getSessionType());
        assertEquals("玫瑰", page.pendingGiftMsg.info.gift.name);
        assertEquals(90, app.server.store.accounts.get(me).balance);

        // Opening the profile again reloads it from the backend, so the gift tab and charm value
        // reflect what the server stored.
        FriendDetailsActivity again = open(other);
        MyGift received = again.giftView.giftAdapter.getData().get(0);
        assertEquals("玫瑰", received.name);
        assertEquals(1, received.num);
        assertEquals(10, again.givCharmValue.getGrowing().realmGet$value());
    }

    /** The gift button's shop, its first gift chosen. */
    private static void giveFirstGift(FriendDetailsActivity page) throws Exception {
        // The shop is taken as the latest dialog. The test then waits for its list to fill,
        // because the gifts arrive after the dialog shows. `performItemClick` with a null view
        // picks position 0.
        page.findViewById(R.id.btn_gift).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog shop = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRule.idleUntil(() -> shop.getListView().getAdapter().getCount() > 0);
        shop.getListView().performItemClick(null, 0, 0);
    }

    @Test
    public void refusedGiftShowsTheServersMessage() throws Exception {
        // No balance is set here, unlike in the gift test, so the backend refuses the gift and its
        // message appears as a toast.
        giveFirstGift(open(other));
        AppRule.idleUntil(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A greet goes once: the user's voice greeting is kept in the chat, and the button stays sent. */
    @Test
    public void greetOnceWithTheVoiceGreeting() throws Exception {
        // The greeting account becomes the session. It is given an audio greeting whose three-byte
        // file is stored under the greeting's url.
        me = signUp("openid-her", "阿美", 2);
        Store.StoredFile clip = new Store.StoredFile();
        clip.type = "audio/aac";
        clip.bytes = new byte[]{1, 2, 3};
        Store.Greeting greeting = new Store.Greeting();
        greeting.mediatype = "audio";
        greeting.url = "/files/hello.aac";
        greeting.duration = 3000;
        // Both changes are made while holding the store's lock, the same monitor taken around
        // `placeCall` later in this file.
        synchronized (app.server.store) {
            app.server.store.files.put(greeting.url, clip);
            app.server.store.accounts.get(me).greetings.add(greeting);
        }
        FriendDetailsActivity page = open(other);
        assertEquals("打招呼", page.btn_greet_loog.getText().toString());
        page.btn_greet_loog.performClick();
        // The button's selected state marks a sent greet, so the wait ends once it is selected.
        AppRule.idleUntil(page.btn_greet_loog::isSelected);
        assertEquals("已发送", page.btn_greet_loog.getText().toString());
        assertTrue(app.server.store.accounts.get(me).greeted.contains(other));
        LocalMsgService im = (LocalMsgService) NIMClient.getService(MsgService.class);
        AppRule.idleUntil(() -> !im.history(other, SessionTypeEnum.P2P).isEmpty());
        // The first history entry with `other` must be the voice message. Its duration should be
        // the greeting's 3000 and its file the clip's three bytes.
        MessageBuilder.Message voice = (MessageBuilder.Message) im.history(other, SessionTypeEnum.P2P).get(0);
        assertEquals(3000, voice.duration);
        assertEquals(3, voice.file.length());

        // A fresh page must show the greet as sent, so that state comes from the backend and not
        // from the earlier click.
        FriendDetailsActivity again = open(other);
        assertTrue(again.btn_greet_loog.isSelected());
        assertEquals("已发送", again.btn_greet_loog.getText().toString());
    }

    /**
     * Opens the title-bar menu and taps position 1, after checking that its label matches the
     * expected state, either 拉黑 or 取消拉黑.
     */
    private static void chooseSheetItem(FriendDetailsActivity page, String item) {
        page.findViewById(R.id.iv_title_right).performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(item, sheet.getListView().getAdapter().getItem(1));
        sheet.getListView().performItemClick(null, 1, 0);
    }

    @Test
    public void blockThenUnblock() throws Exception {
        Store.Account account = app.server.store.accounts.get(me);
        FriendDetailsActivity page = open(other);
        // Blocking asks for confirmation, so its positive button is pressed next. Unblocking in
        // the second half has no confirmation step.
        chooseSheetItem(page, "拉黑");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait reads `blocked` on `userInfo`, which the page updates once the request returns.
        AppRule.idleUntil(() -> page.userInfo.realmGet$blocked() == 1);
        assertEquals("加入黑名单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(account.blocks.contains(other));

        FriendDetailsActivity again = open(other);
        chooseSheetItem(again, "取消拉黑");
        AppRule.idleUntil(() -> again.userInfo.realmGet$blocked() == 0);
        assertEquals("移除黑名单成功", ShadowToast.getTextOfLatestToast());
        assertFalse(account.blocks.contains(other));
    }

    /** The video button calls the user: the call screen makes the call's channel; hanging up keeps the IM login. */
    @Test
    public void videoCallMakesTheChannel() throws Exception {
        // Camera and microphone permissions are granted in advance so the call screen gets them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FriendDetailsActivity page = open(other);
        page.btn_video_loog.performClick();
        // The profile only starts the intent. The test builds FastVideoActivity from it, because
        // Robolectric does not launch started activities.
        Intent next = shadowOf(page).getNextStartedActivity();
        FastVideoActivity call = Robolectric.buildActivity(FastVideoActivity.class, next).setup().get();
        AppRule.idleUntil(() -> call.channelId != 0);
        assertTrue(AVChatProfile.getInstance().isAVChatting());
        // Only one session exists here. Index 0 holds the caller and index 1 the callee.
        String[] session = app.server.store.callSessions.values().iterator().next();
        assertEquals(me, session[0]);
        assertEquals(other, session[1]);
        // Simulates the callee joining, using `other`'s id as a long. The screen should then show
        // the callee's nickname.
        NERtcEx.getInstance().userJoined(Long.parseLong(other));
        AppRule.idleUntil(() -> call.findViewById(R.id.tv_nickname) != null
                && "小鹿".contentEquals(((TextView) call.findViewById(R.id.tv_nickname)).getText()));
        call.findViewById(R.id.btn_close).performClick();
        assertTrue(call.isFinishing());
        // After hanging up, the IM account is still `me`.
        assertEquals(me, NimUIKit.getAccount());
    }

    /** A call to a user who takes no calls is refused; the call screen shows the server's message. */
    @Test
    public void callToAUserWithCallsOffIsRefused() throws Exception {
        // `callaccept` 2 marks calls as off; the home test later turns the same field from 2 to 1.
        app.server.store.accounts.get(other).callaccept = 2;
        FriendDetailsActivity page = open(other);
        page.btn_video_loog.performClick();
        Robolectric.buildActivity(FastVideoActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        AppRule.idleUntil(() -> "对方已开启免打扰".equals(ShadowToast.getTextOfLatestToast()));
        // The refused call leaves no session in the store.
        assertTrue(app.server.store.callSessions.isEmpty());
    }

    /** A call to a user on main (no voice room open) opens their call screen as the callee; a call meanwhile doesn't. */
    @Test
    public void callToAUserOnMainOpensTheirCallScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The main screen is set up first so the incoming call has a screen running to react to
        // it.
        Robolectric.buildActivity(MainActivity.class).setup();
        String channel;
        synchronized (app.server.store) {
            // `placeCall` takes the caller first and the callee second, as the check on
            // `call.caller` below confirms.
            channel = app.server.store.placeCall(other, me);
        }
        AppRule.idleFor(100);
        // The incoming call screen is started from the application, so its intent is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FastVideoActivity call = Robolectric.buildActivity(FastVideoActivity.class, next).setup().get();
        AppRule.idleUntil(() -> call.channelId != 0);
        // A second call while this one is on opens no second screen.
        synchronized (app.server.store) {
            // A fresh account calls while the first call screen is still up.
            app.server.store.placeCall(app.server.store.newAccount().userId, me);
        }
        AppRule.idleFor(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The open screen still holds the first call: its `chatId` matches the channel `placeCall`
        // returned.
        assertEquals(channel, String.valueOf(call.callConfig.chatId));
        assertEquals(other, call.caller.userid);
    }

    /** The own profile's follow row, fans count and rank row open their pages. */
    @Test
    public void followFansAndRankOpenTheirPages() throws Exception {
        FriendDetailsActivity page = open(me);
        // Each pair is a view id name and the URL ending the WebActivity intent must have. The ids
        // are looked up by name at runtime with `getIdentifier`.
        String[][] links = {{"ll_gy", "followlist.php"}, {"tv_fansNumber", "funslist.php?userid=" + me}, {"first_cz_ll", "topusers.php?type=2"}};
        for (String[] link : links) {
            page.findViewById(page.getResources().getIdentifier(link[0], "id", page.getPackageName())).performClick();
            AppRule.idleFor(10);
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra(WebActivity.URL).endsWith(link[1]));
        }
    }

    @Test
    public void chatOpensTheImChat() throws Exception {
        FriendDetailsActivity page = open(other);
        // The chat button opens the P2P chat with the viewed user's account.
        page.btnChat.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void guardBarOpensTheGuardPage() throws Exception {
        // The guard bar only shows once `me` is set as the other user's guardian.
        app.server.store.accounts.get(other).guardian = me;
        FriendDetailsActivity page = open(other);
        assertEquals(View.VISIBLE, page.guardBar.getVisibility());
        page.guardBar.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra(WebActivity.URL).endsWith("guarddetail.php?userid=" + other));
    }
}

/*
 * Sends a video-match invite from a second account through FastVideoFloatWindow and
 * FastVideoFloatDialog and checks the answer the server records in the match's deals for this
 * user. The setup signs this user up, creates a peer, and joins both to matching so the store
 * pairs them. It then fills a FastVideoInviteMsg with the peer as caller and the match's channel
 * as both channel and room. myDeal reads this user's entry under the store lock: "1" after
 * accepting, "2" after refusing, "3" after the countdown runs out, and null when nothing answered.
 * The accept tests continue into FastVideoActivity and raise NERtc join and leave events
 * themselves.
 */
package com.dalretec.rabbitapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.rabbitapp.module.MainActivity;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.pingan.baselibs.utils.PermissionUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.an.plp.module.fastav.FastVideoActivity;
import cn.an.plp.module.fastav.FastVideoFloatDialog;
import cn.an.plp.module.fastav.FastVideoFloatWindow;
import cn.an.plp.module.mine.AboutActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A match invite from another account, answered from the top window or the top dialog. */
@RunWith(RobolectricTestRunner.class)
public class FastInviteTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * The server's store, which tests only touch while holding its lock.
     */
    private Store store;
    private Store.Match match;
    private String me;
    /**
     * Filled in by the setup from the match and the peer.
     */
    private FastVideoInviteMsg invite = new FastVideoInviteMsg();

    @Before
    public void invited() throws Exception {
        store = app.server.store;
        me = FriendDetailsTest.signUp("openid-inv", "阿花", 2);
        // Accounts and matching change under the same lock the tests hold for every store read.
        synchronized (store) {
            Store.Account peer = store.newAccount();
            peer.nickname = "阿强";
            // The peer joins first and this user second, after which matchOf(me) returns their
            // shared match.
            store.joinSupei(peer.userId);
            store.joinSupei(me);
            match = store.matchOf(me);
            invite.caller = new MsgUserInfo();
            invite.caller.userid = peer.userId;
            invite.caller.nickname = peer.nickname;
        }
        // The match's channel id serves as both the invite's channel and its room name.
        invite.channelid = invite.room_name = match.channelId;
        invite.type = "video_supei_valid";
        invite.msg = "邀请你视频";
    }

    /**
     * Null until this user has answered the match.
     */
    private String myDeal() {
        synchronized (store) {
            return match.deals.get(me);
        }
    }

    @Test
    public void acceptOpensTheCall() throws Exception {
        // Camera and microphone are granted so accepting goes straight to the call without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A top activity exists for the window; the permission test finds the window's requests in
        // that activity's fragment manager.
        Robolectric.buildActivity(AboutActivity.class).setup();
        FastVideoFloatWindow window = new FastVideoFloatWindow(RuntimeEnvironment.getApplication());
        window.show();
        window.handleInvite(invite);
        assertEquals("阿强", window.tv_nick.getText().toString());
        window.btn_accept.performClick();
        AppRule.idleUntil(() -> !window.isShowing());
        assertEquals("1", myDeal());
        // The window has no activity of its own, so the call is started from the application
        // context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2.0", next.getStringExtra("CALL_VERSION"));
        FastVideoActivity call = Robolectric.buildActivity(FastVideoActivity.class, next).setup().get();
        assertEquals(match.channelId, call.roomName);
        // A non-zero channelId means the call screen has joined the NERtc channel.
        AppRule.idleUntil(() -> call.channelId != 0);
        // NERtc ids are longs, so the caller's string id is parsed. Its join marks the call
        // connected with the caller's id as callId.
        NERtcEx.getInstance().userJoined(Long.parseLong(invite.caller.userid));
        assertTrue(call.connected);
        assertEquals(invite.caller.userid, call.callConfig.callId);
        // The caller leaving finishes the call screen.
        NERtcEx.getInstance().userLeft(Long.parseLong(invite.caller.userid));
        assertTrue(call.isFinishing());
    }

    /** On main, the invite shows as the banner; accepting it opens the call with the invite's caller, which saves the session. */
    @Test
    public void bannerOnMainOpensTheCall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The test never hands the invite to MainActivity; the banner is found by its fragment tag
        // once MainActivity has shown it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FastVideoFloatDialog") != null);
        FastVideoFloatDialog banner = (FastVideoFloatDialog) main.getSupportFragmentManager().findFragmentByTag("FastVideoFloatDialog");
        // tv_nick stays null until the dialog's view has been created.
        AppRule.idleUntil(() -> banner.tv_nick != null);
        assertEquals("阿强", banner.tv_nick.getText().toString());
        banner.btn_accept.performClick();
        AppRule.idleUntil(banner::isDismissed);
        assertEquals("1", myDeal());
        FastVideoActivity call = Robolectric.buildActivity(FastVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(invite.caller.userid, call.caller.userid);
        AppRule.idleUntil(() -> call.channelId != 0);
        NERtcEx.getInstance().userJoined(Long.parseLong(invite.caller.userid));
        AppRule.idleUntil(() -> store.callSessions.containsKey(match.channelId));
        // Sessions are keyed by channel. Index 1 holds this user as the answering side; the callee
        // test in FastVideoTest finds the caller at index 0.
        assertEquals(me, store.callSessions.get(match.channelId)[1]);
    }

    /** Camera and microphone granted only after the window has gone: the gone invite gets no answer. */
    @Test
    public void grantAfterTheWindowIsGoneAnswersNothing() throws Exception {
        FragmentActivity top = Robolectric.buildActivity(AboutActivity.class).setup().get();
        FastVideoFloatWindow window = new FastVideoFloatWindow(RuntimeEnvironment.getApplication());
        window.show();
        window.handleInvite(invite);
        // No permissions are granted here, so accepting leaves a permission request open, and the
        // window is dismissed before it is answered.
        window.btn_accept.performClick();
        AppRule.idleFor(100);
        window.dismiss();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // A grant with request code 1 is delivered to each open PermissionUtils.RequestFragment.
        // The gone window's accept must not run, so this user's deal stays null.
        for (Fragment ask : top.getSupportFragmentManager().getFragments()) {
            if (ask instanceof PermissionUtils.RequestFragment) ask.onRequestPermissionsResult(1, asked,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        AppRule.idleFor(100);
        assertNull(myDeal());
    }

    @Test
    public void unansweredWindowRefusesAfterSixSeconds() throws Exception {
        FastVideoFloatWindow window = new FastVideoFloatWindow(RuntimeEnvironment.getApplication());
        window.show();
        window.handleInvite(invite);
        // After 5 s the window is still up. One more second reaches the six-second countdown,
        // after which it refuses by itself with deal "3".
        AppRule.idleFor(5000);
        assertTrue(window.isShowing());
        AppRule.idleFor(1000);
        AppRule.idleUntil(() -> !window.isShowing());
        assertEquals("3", myDeal());
    }

    /** A refusal ends the match; answering the ended match again is told that the call is no longer valid. */
    @Test
    public void refuseInTheDialogEndsTheMatch() throws Exception {
        // A plain FragmentActivity is enough to host the dialog.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FastVideoFloatDialog dialog = new FastVideoFloatDialog().setInviteMsg(invite);
        dialog.show(host.getSupportFragmentManager(), "invite");
        AppRule.idleUntil(() -> dialog.tv_nick != null);
        // The countdown starts at six seconds.
        assertEquals("6s后将自动拒绝", dialog.tv_count_down.getText().toString());
        dialog.btn_refuse.performClick();
        AppRule.idleUntil(dialog::isDismissed);
        assertEquals("2", myDeal());
        assertTrue(match.closed);
        // A second dialog for the same invite after the match has closed. Refusing it is rejected
        // by the server, and the app shows that as the toast.
        FastVideoFloatDialog again = new FastVideoFloatDialog().setInviteMsg(invite);
        again.show(host.getSupportFragmentManager(), "again");
        AppRule.idleUntil(() -> again.tv_nick != null);
        AppRule.idleFor(600);
        again.btn_refuse.performClick();
        AppRule.idleUntil(again::isDismissed);
        assertEquals("当前通话已失效", ShadowToast.getTextOfLatestToast());
    }
}

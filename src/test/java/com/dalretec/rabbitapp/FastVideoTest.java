/*
 * Runs the random video-match screen, FastVideoActivity, against the test server and call, IM and
 * NERtc engines whose events the tests raise themselves. signIn creates this user and a peer with
 * a profile. startMatched taps start, joins the peer to matching under the store lock, and waits
 * until the server records this user's deal "1". The tests then answer as the peer through
 * dealSupei, "1" to connect or "2" to refuse, and drive the call through AVChatManager or NERtcEx
 * callbacks. Closing the connected screen must end the match.
 */
package com.dalretec.rabbitapp;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.an.plp.module.fastav.FastVideoActivity;
import cn.an.plp.module.fastav.FastVideoControlView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FastVideoTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * Shared with the server; every read and write here is made while holding its lock.
     */
    private Store store;
    private Store.Account peer;
    private String me;

    @Before
    public void signIn() throws Exception {
        store = app.server.store;
        me = FriendDetailsTest.signUp("openid-fast", "阿明", 1);
        AppRule.await(ApiClient.requestConfig());
        // The peer is given a nickname, gender and birthday; the nickname is what the connected
        // screen shows.
        synchronized (store) {
            peer = store.newAccount();
            peer.nickname = "小美";
            peer.gender = 2;
            peer.birthday = "1995-05-05";
        }
    }

    /** Opens the match screen and starts matching, then the peer does: the server matches the two, this user calling. */
    private Store.Match startMatched(final FastVideoActivity activity) throws Exception {
        final TextView hint = activity.findViewById(R.id.tv_text);
        // Start is tapped only once the hint text has loaded.
        AppRule.idleUntil(() -> hint.getText().length() > 0);
        final Button start = activity.findViewById(R.id.btn_start);
        start.performClick();
        // While matching, the start button is disabled and shows the matching label.
        AppRule.idleUntil(() -> !start.isEnabled());
        assertEquals("匹配中...", start.getText().toString());
        final Store.Match match;
        synchronized (store) {
            // The peer joins after this user, so the server pairs the two and matchOf(me) returns
            // their match.
            store.joinSupei(peer.userId);
            match = store.matchOf(me);
        }
        assertEquals(peer.userId, match.other(me));
        // The helper returns only after the app has answered the match with deal "1".
        AppRule.idleUntil(() -> {
            synchronized (store) {
                return "1".equals(match.deals.get(me));
            }
        });
        return match;
    }

    /**
     * Connected: the clock runs and screenshots go to the server; mute and speaker switch the call
     * engine, a chat line goes to the other user through the IM and the other's line shows (no one
     * else's), gifts play, the combo button shows whole on a 360 dp screen and charges one gift a
     * tap; a forced camera-off holds; quitting ends the match with a summary of the call's length.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void matchConnectsThenQuitEndsTheMatch() throws Exception {
        final FastVideoActivity activity = Robolectric.buildActivity(FastVideoActivity.class).setup().get();
        // The window manager shows the window (Robolectric leaves it hidden): a call clock ticks only when shown.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        final Store.Match match = startMatched(activity);
        synchronized (store) {
            // The peer accepts, which lets the app join the match's channel.
            store.dealSupei(peer.userId, match.channelId, "1");
        }
        AppRule.idleUntil(() -> match.channelId.equals(AVChatManager.getInstance().getChannel()));
        // The AVChat engine takes the peer's id as a string, unlike NERtc's long ids.
        AVChatManager.getInstance().userJoined(peer.userId);
        AppRule.idleUntil(() -> activity.findViewById(R.id.tv_nickname) != null
                && "小美".contentEquals(((TextView) activity.findViewById(R.id.tv_nickname)).getText()));
        assertTrue(activity.connected);
        final FastVideoControlView controls = activity.controlView;
        // Three seconds of looper time must produce at least three snapshots and move the clock
        // off "00:00".
        AppRule.idleFor(3000);
        assertTrue(activity.snapshotCount >= 3);
        assertFalse("00:00".contentEquals(controls.chronometer.getText()));
        AppRule.idleUntil(() -> {
            synchronized (store) {
                return !store.screenshots.isEmpty();
            }
        });
        // Each screenshot record holds the uploader at index 0.
        assertEquals(me, store.screenshots.get(0)[0]);

        // The speaker state is read first because the check is that tapping flips it, not that it
        // reaches a fixed value.
        boolean speaker = AVChatManager.getInstance().speakerEnabled();
        controls.btn_mute.performClick();
        AppRule.idleFor(100);
        controls.btn_speaker.performClick();
        AppRule.idleFor(100);
        assertTrue(AVChatManager.getInstance().isLocalAudioMuted());
        assertEquals(!speaker, AVChatManager.getInstance().speakerEnabled());

        // The IM service is cast to LocalMsgService to reach its sent lists and its delivery
        // hooks.
        LocalMsgService im = (LocalMsgService) NIMClient.getService(MsgService.class);
        controls.et_input.setText("你好");
        activity.findViewById(R.id.btn_send).performClick();
        AppRule.idleFor(100);
        // The latest custom notification must be addressed to the peer and carry the typed text.
        CustomNotification line = im.sentNotifications.get(im.sentNotifications.size() - 1);
        assertEquals(peer.userId, line.getSessionId());
        assertTrue(line.getContent().contains("你好"));
        // A line from account "1" is delivered first. Index 1 of messages holds the peer's line,
        // so the line from account "1" is not shown.
        im.deliverNotification("1", me, SessionTypeEnum.P2P, "{\"cmd\":\"LIVE_TEXT\",\"msg\":\"广告\"}");
        im.deliverNotification(peer.userId, me, SessionTypeEnum.P2P, "{\"cmd\":\"LIVE_TEXT\",\"msg\":\"嗨\",\"fromUser\":{\"nickname\":\"小美\"}}");
        AppRule.idleFor(100);
        assertEquals("阿明：你好", controls.messages.get(0));
        assertEquals("小美：嗨", controls.messages.get(1));
        // A gift plays on this side and shows the combo button, which sends it again; the peer's gift plays too.
        store.accounts.get(me).balance = 100;
        activity.findViewById(R.id.btn_gift).performClick();
        AppRule.idleFor(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("GiftShopDialog") != null);
        final AlertDialog shop = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first shop item is tapped once the list adapter has loaded.
        AppRule.idleUntil(() -> shop.getListView().getAdapter().getCount() > 0);
        shop.getListView().performItemClick(null, 0, 0);
        AppRule.idleUntil(() -> controls.btn_combo.getVisibility() == View.VISIBLE);
        // One animation view for this user's own gift.
        assertEquals(1, controls.globalAnimView.getChildCount());
        controls.btn_combo.performClick();
        // The first gift and the combo are the two sent messages; the combo's attachment carries
        // multi_amount 2.
        AppRule.idleUntil(() -> im.sentMessages.size() == 2);
        Rect shown = new Rect();
        // On the 360 dp screen set by @Config, the combo button's visible rect is as wide as the
        // button itself, so it is not clipped.
        assertTrue(controls.btn_combo.getGlobalVisibleRect(shown) && shown.width() == controls.btn_combo.getWidth());
        GiftChatMsg combo = (GiftChatMsg) im.sentMessages.get(1).getAttachment();
        assertEquals(2, combo.multi_amount);
        assertEquals(80, store.accounts.get(me).balance);
        assertEquals(peer.userId, im.sentMessages.get(1).getSessionId());
        // The peer's gift reuses the combo attachment, is marked as from the peer and is received,
        // which brings the animation views to three.
        IMMessage given = MessageBuilder.createCustomMessage(peer.userId, SessionTypeEnum.P2P, combo);
        given.setFromAccount(peer.userId);
        im.receive(given);
        AppRule.idleFor(100);
        assertEquals(3, controls.globalAnimView.getChildCount());

        // The server turns this user's camera off. Its message shows as a toast, and the
        // close-camera button is disabled so the user cannot toggle it.
        app.server.closeCamera(me, "摄像头已被关闭");
        AppRule.idleFor(100);
        assertEquals("摄像头已被关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btn_close_camera).isEnabled());

        // Quitting closes the match with deal "3", finishes the screen and starts
        // AvEndCallActivity, which shows the length in seconds. The length is at least 3 after the
        // earlier three seconds of idling.
        activity.findViewById(R.id.btn_close).performClick();
        AppRule.idleUntil(() -> {
            synchronized (store) {
                return match.closed;
            }
        });
        assertEquals("3", match.deals.get(me));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AvEndCallActivity.class.getName(), next.getComponent().getClassName());
        AvEndCallActivity end = Robolectric.buildActivity(AvEndCallActivity.class, next).setup().get();
        assertTrue(ClubRoomTest.shows(end.getWindow().getDecorView(), "时长" + activity.callConfig.callTime + "秒"));
        assertTrue(activity.callConfig.callTime >= 3);
    }

    /**
     * Matched as the callee: the caller's invite comes through the IM, the screen accepts it and
     * joins the call with the invite's caller, saving the call's session; the config's beauty is
     * set up with screenshots off, the camera switch turns NERtc's camera; hanging up ends the match.
     */
    @Test
    public void matchInviteThroughTheImIsAccepted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        synchronized (store) {
            // Screenshot status "0" turns screenshots off for this call.
            store.screenshotConfig.put("status", "0");
        }
        app.server.setBeautyDefault("1");
        // Config is requested again after the beauty default changes, and the profile is then
        // updated and reloaded, all before the screen opens.
        AppRule.await(ApiClient.requestConfig());
        AppRule.await(MediaApi.updateProfile("阿花", "1995-01-01", 2, "", "").toObservable());
        AppRule.await(MediaApi.requestUserInfo(me).toObservable());
        FastVideoActivity activity = Robolectric.buildActivity(FastVideoActivity.class).setup().get();
        // The peer is already waiting, so this user's start tap matches with the peer as caller.
        synchronized (store) {
            store.joinSupei(peer.userId);
        }
        activity.findViewById(R.id.btn_start).performClick();
        AppRule.idleUntil(() -> {
            synchronized (store) {
                return store.matchOf(me) != null && "1".equals(store.matchOf(me).deals.get(me));
            }
        });
        final Store.Match match = store.matchOf(me);
        // The beauty panel is checked once the NERtc channel has been joined.
        AppRule.idleUntil(() -> activity.channelId != 0);
        assertTrue(activity.beautyPanel != null && activity.beautyEnabled);
        // The peer's join makes the screen save the session with the peer at index 0 and set the
        // peer as callId.
        NERtcEx.getInstance().userJoined(Long.parseLong(peer.userId));
        AppRule.idleUntil(() -> store.callSessions.containsKey(match.channelId));
        assertEquals(peer.userId, store.callSessions.get(match.channelId)[0]);
        assertEquals(peer.userId, activity.callConfig.callId);
        // The camera switch must flip NERtc's front-camera state.
        boolean front = NERtcEx.getInstance().isFrontCamera();
        activity.findViewById(R.id.function_switch_camera).performClick();
        assertEquals(!front, NERtcEx.getInstance().isFrontCamera());
        AppRule.idleFor(100);
        activity.findViewById(R.id.btn_close).performClick();
        AppRule.idleUntil(() -> match.closed);
    }

    @Test
    public void refusedMatchReturnsToStart() throws Exception {
        final FastVideoActivity activity = Robolectric.buildActivity(FastVideoActivity.class).setup().get();
        final Store.Match match = startMatched(activity);
        synchronized (store) {
            // The peer refuses with "2", which returns the screen to an enabled start button
            // without connecting.
            store.dealSupei(peer.userId, match.channelId, "2");
        }
        final Button start = activity.findViewById(R.id.btn_start);
        AppRule.idleUntil(start::isEnabled);
        assertEquals("开始匹配", start.getText().toString());
        assertFalse(activity.connected);
    }
}

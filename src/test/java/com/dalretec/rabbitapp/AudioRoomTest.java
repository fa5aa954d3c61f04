package com.dalretec.rabbitapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.rabbitapp.biz.AuthApi;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.audio.AudioRoomActivity;
import com.dalretec.rabbitapp.module.login.RedPacketActivity;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Store;
import cn.an.plp.module.fastav.FastVideoActivity;
import cn.an.plp.module.live.dialog.LiveIncomingDialog;
import cn.an.plp.module.live.dialog.LiveRankDialog;
import cn.an.plp.module.live.view.LiveRankView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioRoomTest {
    @Rule
    public AppRule app = new AppRule();
    private Store.LiveRoom room;
    private String me;

    /** Signed in as a listener without a room of their own; 小美 hosts the room, 阿强 sits on seat 3. */
    @Before
    public void openRooms() throws Exception {
        me = FriendDetailsTest.signUp("openid-room", "阿明", 1);
        Store store = app.server.store;
        Store.Account host, guest;
        // The server threads use the Store too, so fixtures are made under its lock.
        synchronized (store) {
            host = account(store, "小美");
            guest = account(store, "阿强");
        }
        app.server.openLiveRoom(host.userId, "晚间电台");
        app.server.openLiveRoom(guest.userId, "新人电台");
        synchronized (store) {
            room = store.liveRoomOf(host.userId);
            // Index 2 is the third seat. The room lists seats out of index order, so this one
            // shows at adapter position 1.
            room.seats[2] = guest.userId;
            // Moves the guest's own room to a channel other than the host's.
            store.liveRoomOf(guest.userId).channel = "new";
        }
        AppRule.await(ApiClient.requestConfig());
    }

    /**
     * Makes a new server account with a nickname, female gender (2) and a fixed birthday. Callers
     * hold the Store's lock.
     */
    private static Store.Account account(Store store, String nickname) {
        Store.Account a = store.newAccount();
        a.nickname = nickname;
        a.gender = 2;
        a.birthday = "1995-05-05";
        return a;
    }

    /**
     * Zeroes DoubleUtils' stored last-click time before each click, as AppRule does for ClickUtil,
     * so a tap that follows another still counts. The 100 ms idle then lets the click's posted
     * work run.
     */
    private static void tap(View v) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        v.performClick();
        AppRule.idleFor(100);
    }

    /**
     * Set by openLiveTab and enterFromLiveTab. A test reads them afterwards to reach the list or
     * to destroy the room.
     */
    private ViewPager liveTab;
    private ActivityController<AudioRoomActivity> roomController;

    /** Main on the live tab, its pages one a channel. */
    private MainActivity openLiveTab() {
        // setup() runs the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.bottom_navigation);
        ((View) tabs.getTabAt(2).view).performClick();
        AppRule.idleFor(100);
        // The live tab fragment is found by its class-name tag, and its pager holds one page per
        // channel.
        liveTab = main.getSupportFragmentManager()
                .findFragmentByTag("com.dalretec.rabbitapp.module.live.LiveTabFragment2").getView().findViewById(R.id.viewPager);
        return main;
    }

    /** The live tab lists the rooms; tapping 小美's opens the room with its seats from the server. */
    private AudioRoomActivity enterFromLiveTab() throws Exception {
        MainActivity main = openLiveTab();
        // Page 0 is the first channel, whose ListView has the host's room in row 0.
        ListView list = (ListView) liveTab.getChildAt(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The room opens only after the click's request answers, so the test waits for the start
        // intent.
        AppRule.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds the room from the very intent Main started, so it gets the same extras.
        roomController = Robolectric.buildActivity(AudioRoomActivity.class, intent).setup();
        AudioRoomActivity activity = roomController.get();
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        // Eight seats means the adapter has laid out every seat. The guest's name at position 1
        // means the server's seat list has arrived.
        AppRule.idleUntil(() -> seats.getChildCount() == 8 && "阿强".equals(seatText(seats, 1)));
        return activity;
    }

    /** The host signs in on this device (the listener's screens stay); the anchor's room uses the microphone. */
    private void signInAsHost() throws Exception {
        // The anchor's room records audio, so the permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Gives the host account an openId before the login below, which the test then uses as the
        // host's session.
        app.server.store.accounts.get(room.hostUserId).openId = ":openid-host";
        AppRule.await(AuthApi.login("", "openid-host", "u-host", "", 0, ""));
        // Loads the host's profile, so the current user becomes the host before any screen opens.
        AppRule.await(MediaApi.requestUserInfo(room.hostUserId).toObservable());
    }

    /** 阿强's card, opened from his seat, once it shows his name. */
    private static AlertDialog guestCard(AudioRoomActivity activity) throws Exception {
        // Adapter position 1 is the guest's seat (server index 2).
        tap(((RecyclerView) activity.findViewById(R.id.rv_seat)).getChildAt(1).findViewById(R.id.tv_seat_name));
        AlertDialog card = (AlertDialog) ShadowDialog.getLatestDialog();
        // The card's custom title holds the name as its second child. The name fills in once the
        // profile request answers, so the test polls for it.
        AppRule.idleUntil(() -> "阿强".equals(((TextView) ((ViewGroup) shadowOf(card).getCustomTitleView()).getChildAt(1)).getText().toString()));
        return card;
    }

    private static String line(RecyclerView lines, int position) {
        return ((TextView) lines.getChildAt(position).findViewById(R.id.tv_msg)).getText().toString();
    }

    /**
     * Returns null for a position not yet laid out, so callers can poll without a null check.
     */
    private static String seatText(RecyclerView seats, int position) {
        View seat = seats.getChildAt(position);
        return seat == null ? null : ((TextView) seat.findViewById(R.id.tv_seat_name)).getText().toString();
    }

    /** The live tab lists the rooms, a row its title and anchor; the room shows the anchor's age, the listener stays signed in. */
    @Test
    public void enterFromLiveTabShowsTheSeats() throws Exception {
        AudioRoomActivity activity = enterFromLiveTab();
        ListView recommend = (ListView) liveTab.getChildAt(0);
        // text1 holds the room title and text2 the anchor's nickname.
        assertEquals("晚间电台", ((TextView) recommend.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("小美", ((TextView) recommend.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        // Odd-numbered seats fill positions 0 to 3 and even-numbered ones fill 4 to 7. For
        // example, server index 2 (seat 3) shows at position 1 with the guest's name, and index 1
        // (seat 2) shows at position 4.
        String[] expected = {"1号麦", "阿强", "5号麦", "7号麦", "2号麦", "4号麦", "6号麦", "8号麦"};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], seatText(seats, i));
        assertEquals("小美", ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString());
        // The age comes from a later request, so the test waits for it rather than asserting it at
        // once.
        AppRule.idleUntil(() -> !"".equals(((TextView) activity.findViewById(R.id.tv_age)).getText().toString()));
        assertEquals(me, MediaApi.getCurrentUser().getUserId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_room_info).getVisibility());
        // The server must have recorded the listener in the room's audience.
        assertTrue(room.audience.contains(me));
    }

    /** A host starts their room from the live tab; the loading dialog closes once the server answers. */
    @Test
    public void aHostStartsTheirRoomFromTheLiveTab() throws Exception {
        // Requests the config again after the host signs in.
        signInAsHost();
        AppRule.await(ApiClient.requestConfig());
        MainActivity main = openLiveTab();
        View start = main.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // The loading dialog shows as soon as the button is tapped, before the server answers.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppRule.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The room is started with the creator flag set.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra(AudioRoomActivity.EXTRA_IS_CREATOR, false));
        // The dialog is closed by the time the start intent exists.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chatLineGoesToServerAndTeam() throws Exception {
        AudioRoomActivity activity = enterFromLiveTab();
        // Tapping the hint brings up the message input.
        tap(activity.findViewById(R.id.tv_edit_hint));
        ((EditText) activity.findViewById(R.id.et_message)).setText("大家好");
        tap(activity.findViewById(R.id.btn_send));
        // room.texts entries hold the line at index 1.
        AppRule.idleUntil(() -> room.texts.size() == 1);
        assertEquals("大家好", room.texts.get(0)[1]);
        LocalMsgService im = (LocalMsgService) NIMClient.getService(MsgService.class);
        // The first notification is the enter notice and the second is this chat line, sent to the
        // room's team.
        AppRule.idleUntil(() -> im.sentNotifications.size() == 2);
        LiveTextMsg sent = (LiveTextMsg) BaseCustomMsg.parse(im.sentNotifications.get(1).getContent());
        assertEquals(room.teamId, sent.to);
        assertEquals("大家好", sent.msg);
        RecyclerView lines = activity.findViewById(R.id.msg_list);
        // The list then holds two items.
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_message)).getText().toString());
    }

    /**
     * A listener enters (the enter notice goes to the team) and gives a gift to the seated 阿强
     * through his card: the server records him as receiver; delivered to the anchor, her room shows both.
     */
    @Test
    public void giftShowsOnTheAnchorsScreen() throws Exception {
        synchronized (app.server.store) {
            // 100 is enough for two gifts, which makes the balance checks exact.
            app.server.store.accounts.get(me).balance = 100;
        }
        AudioRoomActivity listener = enterFromLiveTab();
        LocalMsgService im = (LocalMsgService) NIMClient.getService(MsgService.class);
        // The enter notice is the first notification sent. Its content is kept to replay to the
        // anchor later.
        AppRule.idleUntil(() -> !im.sentNotifications.isEmpty());
        String enterNotice = im.sentNotifications.get(0).getContent();
        AlertDialog card = guestCard(listener);
        // A card seen by a listener who is not a manager offers three items.
        assertEquals("[送礼物, 举报, 视频通话]", java.util.Arrays.toString(shadowOf(card).getItems()));
        // Item 0 opens the gift shop.
        shadowOf(card).clickOnItem(0);
        AppRule.idleFor(100);
        androidx.appcompat.app.AlertDialog shop = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The shop's list fills from a request, so the test waits for it before tapping row 0.
        AppRule.idleUntil(() -> shop.getListView().getAdapter().getCount() > 0);
        shop.getListView().performItemClick(null, 0, 0);
        AppRule.idleUntil(() -> !im.sentMessages.isEmpty());
        // The last message sent is the gift, addressed to the room's team.
        IMMessage gift = im.sentMessages.get(im.sentMessages.size() - 1);
        assertEquals(room.teamId, gift.getSessionId());
        assertEquals("玫瑰", ((GiftChatMsg) gift.getAttachment()).info.gift.name);
        // 100 to 90 is one charge of 10 for the gift.
        assertEquals(90, app.server.store.accounts.get(me).balance);
        // The receiver is the guest seated at index 2, not the anchor.
        assertEquals(room.seats[2], app.server.store.liveGifts.get(0).toUserId);
        // Closing the shop shows the combo button, which gives the gift again, charged as one.
        shop.dismiss();
        AppRule.idleUntil(() -> listener.findViewById(R.id.btn_combo).getVisibility() == View.VISIBLE);
        tap(listener.findViewById(R.id.btn_combo));
        AppRule.idleUntil(() -> app.server.store.liveGifts.size() == 2);
        // 90 to 80 is a second charge of 10, one per gift given again.
        assertEquals(80, app.server.store.accounts.get(me).balance);

        // The listener's room stays open while a second room is built as the anchor.
        signInAsHost();
        AudioRoomActivity anchor = enterFromLiveTab();
        // Replays the listener's enter notice from the listener's id into the team, as the
        // anchor's device would receive it.
        im.deliverNotification(me, room.teamId, SessionTypeEnum.Team, enterNotice);
        // Feeds the same gift message in, so the anchor's list shows it after the enter line.
        im.receive(gift);
        AppRule.idleFor(100);
        RecyclerView lines = anchor.findViewById(R.id.msg_list);
        int count = lines.getChildCount();
        // The last two lines are the enter notice and then the gift.
        assertEquals("阿明：进入了直播间", line(lines, count - 2));
        assertEquals("阿明 送出 玫瑰 x1", line(lines, count - 1));
        // A gift with no receiver (the server gives it to the anchor) shows as well.
        int shown = lines.getAdapter().getItemCount();
        ((GiftChatMsg) gift.getAttachment()).info.toUser = null;
        im.receive(gift);
        AppRule.idleFor(100);
        // The gift with no receiver adds one more item.
        assertEquals(shown + 1, lines.getAdapter().getItemCount());
    }

    /** A listener's red packet shows in the room for the host, who grabs it. */
    @Test
    public void aRedPacketIsSeenAndGrabbedByTheHost() throws Exception {
        // 100 covers the 10 the red packet costs below.
        synchronized (app.server.store) {
            app.server.store.accounts.get(me).balance = 100;
        }
        AudioRoomActivity listener = enterFromLiveTab();
        tap(listener.findViewById(R.id.iv_redpacket));
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(android.R.id.text1)).setText("10");
        ((EditText) form.findViewById(android.R.id.text2)).setText("2");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The packet icon shows for the sender once the server has accepted the packet.
        AppRule.idleUntil(() -> listener.findViewById(R.id.rl_redpacket).getVisibility() == View.VISIBLE);
        // 100 to 90 is the packet's amount.
        assertEquals(90, app.server.store.accounts.get(me).balance);

        signInAsHost();
        AudioRoomActivity anchor = enterFromLiveTab();
        View packets = anchor.findViewById(R.id.rl_redpacket);
        // The anchor's room fetches pending packets on entry, so the icon shows without any IM
        // message.
        AppRule.idleUntil(() -> packets.getVisibility() == View.VISIBLE);
        // The count shows one pending packet.
        assertEquals("1", ((TextView) anchor.findViewById(R.id.tv_redpacket_num)).getText().toString());
        tap(anchor.findViewById(R.id.iv_bg_redpacket));
        // Grabbing hides the icon and starts RedPacketActivity with the result.
        AppRule.idleUntil(() -> packets.getVisibility() == View.GONE);
        Intent result = shadowOf(anchor.getApplication()).getNextStartedActivity();
        assertEquals(RedPacketActivity.class.getName(), result.getComponent().getClassName());
        Store.RedPacket packet = app.server.store.redPackets.values().iterator().next();
        // The host is the first grabber recorded on the server's only packet.
        assertEquals(room.hostUserId, packet.grabs.get(0).userId);
    }

    /** The audience list shows who entered. */
    @Test
    public void theAudienceListShowsWhoEntered() throws Exception {
        AudioRoomActivity activity = enterFromLiveTab();
        tap(activity.findViewById(R.id.tv_audience_count));
        // The audience dialog is the room's first fragment.
        LiveRankDialog audience = (LiveRankDialog) activity.getSupportFragmentManager().getFragments().get(0);
        // Its first rank view is the online list.
        LiveRankView online = (LiveRankView) audience.rankViews.get(0);
        // The listener is the only one in the audience, so the list has one entry.
        AppRule.idleUntil(() -> online.adapter.getData().size() == 1);
        assertEquals("阿明", online.adapter.getData().get(0).nickname);
    }

    /**
     * Returns null until the incoming-call dialog is added, so idleUntil can poll on it.
     */
    private static LiveIncomingDialog incoming(AudioRoomActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveIncomingDialog) return (LiveIncomingDialog) f;
        }
        return null;
    }

    /** 小美 calls: her invite comes through the IM to the room, and answering it opens the call screen for her channel. */
    @Test
    public void anIncomingCallIsAnsweredOnTheCallScreen() throws Exception {
        AudioRoomActivity activity = enterFromLiveTab();
        String channel;
        synchronized (app.server.store) {
            // placeCall returns the call's channel, which the call screen must receive.
            channel = app.server.store.placeCall(room.hostUserId, me);
        }
        // The dialog may be added before the caller's name fills in, so the test waits for both.
        AppRule.idleUntil(() -> incoming(activity) != null && "小美".equals(incoming(activity).tvNick.getText().toString()));
        // ll_chat answers the call.
        incoming(activity).getView().findViewById(R.id.ll_chat).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FastVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The call screen gets the channel under the "room_id" extra.
        assertEquals(channel, intent.getStringExtra("room_id"));
    }

    /** 小美's call is turned down in the room (calls off, hung up); leaving the room reports the call to the server. */
    @Test
    public void aCallTurnedDownInTheRoomIsReportedOnLeaving() throws Exception {
        AudioRoomActivity activity = enterFromLiveTab();
        synchronized (app.server.store) {
            app.server.store.placeCall(room.hostUserId, me);
        }
        AppRule.idleUntil(() -> incoming(activity) != null);
        // The second button changes the listener's call setting on the server instead of
        // answering.
        incoming(activity).getView().findViewById(R.id.ll_accept).performClick();
        // Waits for the server to store the new call setting.
        AppRule.idleUntil(() -> app.server.store.accounts.get(me).callaccept == 2);
        // The setting's answer reaches the room on the network's thread.
        Thread.sleep(500);
        AppRule.idleFor(100);
        // Leaving the room, down to destroy, sends the call record.
        roomController.pause().stop().destroy();
        AppRule.idleUntil(() -> !app.server.store.callRecords.isEmpty());
        // The record's first field is the listener.
        assertEquals(me, app.server.store.callRecords.get(0)[0]);
        assertEquals("1", app.server.store.callRecords.get(0)[2]);
    }

    /** A seat that was taken meanwhile gives its message and closes the loading dialog; leaving frees the seat. */
    @Test
    public void takeASeatThenLeaveTheRoom() throws Exception {
        // Taking a seat uses the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRoomActivity activity = enterFromLiveTab();
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        // Fills seat 1 on the server only, so the app still shows it as empty.
        room.seats[0] = app.server.store.newAccount().userId;
        tap(seats.getChildAt(0).findViewById(R.id.tv_seat_name));
        // The server refuses the seat and its message comes back as a toast.
        AppRule.idleUntil(() -> "该麦位已有人".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is closed on that failure as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Frees the seat again, so the second tap succeeds.
        room.seats[0] = null;
        tap(seats.getChildAt(0).findViewById(R.id.tv_seat_name));
        AppRule.idleUntil(() -> "阿明".equals(seatText(seats, 0)));
        assertEquals(me, room.seats[0]);
        // Closing asks for confirmation, and the positive button leaves the room.
        tap(activity.findViewById(R.id.iv_close));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // seatOf is negative once the listener holds no seat.
        AppRule.idleUntil(() -> room.seatOf(me) < 0);
        assertTrue(activity.isFinishing());
        assertNull(room.seats[0]);
    }

    /**
     * The host warns the seated manager 阿强 from his card (the room shows it as a marquee), then
     * takes his manager role away; the card offers that only on a manager.
     */
    @Test
    public void theHostWarnsAndRemovesAManagerFromTheCard() throws Exception {
        signInAsHost();
        AudioRoomActivity anchor = enterFromLiveTab();
        // Opened before the guest is a manager, so this card has no manager item.
        AlertDialog plain = guestCard(anchor);
        // The guest is made a manager on the server only, and the next card picks this up.
        room.managers.add(room.seats[2]);
        AlertDialog card = guestCard(anchor);
        // Waits for the role to load, which adds the fifth item.
        AppRule.idleUntil(() -> shadowOf(card).getItems().length == 5);
        assertEquals("[送礼物, 警告, 取消管理员, 视频通话, 断开连麦]", java.util.Arrays.toString(shadowOf(card).getItems()));
        // The card opened before lacks only the remove-manager item.
        assertEquals("[送礼物, 警告, 视频通话, 断开连麦]", java.util.Arrays.toString(shadowOf(plain).getItems()));
        // Item 1 turns the message input toward a warning to the guest.
        shadowOf(card).clickOnItem(1);
        AppRule.idleFor(200);
        EditText input = anchor.findViewById(R.id.et_message);
        input.setText("请文明发言");
        tap(anchor.findViewById(R.id.btn_send));
        AppRule.idleUntil(() -> room.warnings.size() == 1);
        // A warning entry holds the target's nickname at index 1 and the text at index 2.
        assertEquals("阿强", room.warnings.get(0)[1]);
        assertEquals("请文明发言", room.warnings.get(0)[2]);
        // The room shows the warning as a marquee.
        AppRule.idleUntil(() -> "请文明发言".contentEquals(((TextView) anchor.findViewById(R.id.marquee)).getText()));

        // Item 2 removes the manager role.
        shadowOf(card).clickOnItem(2);
        AppRule.idleUntil(() -> room.managers.isEmpty() && "已取消管理员".equals(ShadowToast.getTextOfLatestToast()));
    }
}

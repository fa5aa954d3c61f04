package com.dalretec.rabbitapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import backend.Store;
import cn.an.plp.module.fastav.FastVideoActivity;
import cn.an.plp.module.live.dialog.LiveIncomingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioRoomTest {
    @Rule
    public AppRule app = new AppRule();
    private Store.LiveRoom room;
    private String me;

    /** Signed in as a user who hosts a room too (so the live tab lists rooms); 小美 hosts the other, 阿强 sits on seat 3. */
    @Before
    public void openRooms() throws Exception {
        AppRule.await(AuthApi.login("", "openid-room", "u-room", "", 0, ""));
        AppRule.await(MediaApi.updateProfile("阿明", "1990-01-01", 1, "", "").toObservable());
        me = MediaApi.getLoginSession().getUserId();
        AppRule.await(MediaApi.requestUserInfo(me).toObservable());
        Store store = app.server.store;
        Store.Account host, guest;
        synchronized (store) {
            host = account(store, "小美");
            guest = account(store, "阿强");
        }
        app.server.openLiveRoom(host.userId, "晚间电台");
        app.server.openLiveRoom(me, "我的房间");
        synchronized (store) {
            room = store.liveRoomOf(host.userId);
            room.seats[2] = guest.userId;
        }
        AppRule.await(ApiClient.requestConfig());
    }

    private static Store.Account account(Store store, String nickname) {
        Store.Account a = store.newAccount();
        a.nickname = nickname;
        a.gender = 2;
        a.birthday = "1995-05-05";
        return a;
    }

    private static void tap(View v) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        v.performClick();
        AppRule.idleFor(100);
    }

    /** The live tab lists the rooms; tapping 小美's opens the room with its seats from the server. */
    private AudioRoomActivity enterFromLiveTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.bottom_navigation);
        ((View) tabs.getTabAt(2).view).performClick();
        AppRule.idleFor(100);
        ViewPager pager = main.getSupportFragmentManager()
                .findFragmentByTag("com.dalretec.rabbitapp.module.live.LiveTabFragment2").getView().findViewById(R.id.viewPager);
        ListView list = (ListView) pager.getChildAt(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppRule.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        AudioRoomActivity activity = Robolectric.buildActivity(AudioRoomActivity.class, intent).setup().get();
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        AppRule.idleUntil(() -> seats.getChildCount() == 8 && "阿强".equals(seatText(seats, 1)));
        return activity;
    }

    private static String seatText(RecyclerView seats, int position) {
        View seat = seats.getChildAt(position);
        return seat == null ? null : ((TextView) seat.findViewById(R.id.tv_seat_name)).getText().toString();
    }

    @Test
    public void enterFromLiveTabShowsTheSeats() throws Exception {
        AudioRoomActivity activity = enterFromLiveTab();
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        String[] expected = {"1号麦", "阿强", "5号麦", "7号麦", "2号麦", "4号麦", "6号麦", "8号麦"};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], seatText(seats, i));
        assertEquals("小美", ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_room_info).getVisibility());
        assertTrue(room.audience.contains(me));
    }

    @Test
    public void chatLineGoesToServerAndTeam() throws Exception {
        AudioRoomActivity activity = enterFromLiveTab();
        tap(activity.findViewById(R.id.tv_edit_hint));
        ((EditText) activity.findViewById(R.id.et_message)).setText("大家好");
        tap(activity.findViewById(R.id.btn_send));
        AppRule.idleUntil(() -> room.texts.size() == 1);
        assertEquals("大家好", room.texts.get(0)[1]);
        LocalMsgService im = (LocalMsgService) NIMClient.getService(MsgService.class);
        AppRule.idleUntil(() -> !im.sentNotifications.isEmpty());
        LiveTextMsg sent = (LiveTextMsg) BaseCustomMsg.parse(im.sentNotifications.get(im.sentNotifications.size() - 1).getContent());
        assertEquals(room.teamId, sent.to);
        assertEquals("大家好", sent.msg);
        RecyclerView lines = activity.findViewById(R.id.msg_list);
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_message)).getText().toString());
    }

    /** A listener's gift goes to the team as a team message; delivered to the anchor, her room shows it. */
    @Test
    public void giftShowsOnTheAnchorsScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        synchronized (app.server.store) {
            app.server.store.accounts.get(me).balance = 100;
            app.server.store.accounts.get(room.hostUserId).openId = "openid-host";
        }
        AudioRoomActivity listener = enterFromLiveTab();
        tap(listener.findViewById(R.id.iv_gift));
        androidx.appcompat.app.AlertDialog shop = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        AppRule.idleUntil(() -> shop.getListView().getAdapter().getCount() > 0);
        shop.getListView().performItemClick(null, 0, 0);
        LocalMsgService im = (LocalMsgService) NIMClient.getService(MsgService.class);
        AppRule.idleUntil(() -> !im.sentMessages.isEmpty());
        IMMessage gift = im.sentMessages.get(im.sentMessages.size() - 1);
        assertEquals(room.teamId, gift.getSessionId());
        assertEquals("玫瑰", ((GiftChatMsg) gift.getAttachment()).info.gift.name);
        assertEquals(90, app.server.store.accounts.get(me).balance);

        AppRule.await(AuthApi.login("", "openid-host", "u-host", "", 0, ""));
        AppRule.await(MediaApi.requestUserInfo(room.hostUserId).toObservable());
        AudioRoomActivity anchor = enterFromLiveTab();
        im.receive(gift);
        AppRule.idleFor(100);
        RecyclerView lines = anchor.findViewById(R.id.msg_list);
        View last = lines.getChildAt(lines.getChildCount() - 1);
        assertEquals("阿明 送出 玫瑰 x1", ((TextView) last.findViewById(R.id.tv_msg)).getText().toString());
    }

    private static LiveIncomingDialog incoming(AudioRoomActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveIncomingDialog) return (LiveIncomingDialog) f;
        }
        return null;
    }

    /** 小美 calls: her invite comes through the IM to the room, and answering it opens the call screen, which joins her channel as the callee. */
    @Test
    public void anIncomingCallIsAnsweredOnTheCallScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AudioRoomActivity activity = enterFromLiveTab();
        String channel;
        synchronized (app.server.store) {
            channel = app.server.store.placeCall(room.hostUserId, me);
        }
        AppRule.idleUntil(() -> incoming(activity) != null && "小美".equals(incoming(activity).tvNick.getText().toString()));
        incoming(activity).getView().findViewById(R.id.ll_chat).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FastVideoActivity call = Robolectric.buildActivity(FastVideoActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> AVChatProfile.getInstance().isAVChatting());
        assertEquals(channel, String.valueOf(call.callConfig.chatId));
        NERtcEx.getInstance().userJoined(Long.parseLong(room.hostUserId));
        AppRule.idleUntil(() -> call.findViewById(R.id.tv_nickname) != null
                && "小美".contentEquals(((TextView) call.findViewById(R.id.tv_nickname)).getText()));
        assertEquals(room.hostUserId, call.callConfig.callId);
        assertEquals(me, call.callConfig.calledId);
        call.findViewById(R.id.btn_close).performClick();
        assertEquals(AvEndCallActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takeASeatThenLeaveTheRoom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRoomActivity activity = enterFromLiveTab();
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        tap(seats.getChildAt(0).findViewById(R.id.tv_seat_name));
        AppRule.idleUntil(() -> "阿明".equals(seatText(seats, 0)));
        assertEquals(me, room.seats[0]);
        tap(activity.findViewById(R.id.iv_close));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.idleUntil(() -> room.seatOf(me) < 0);
        assertTrue(activity.isFinishing());
        assertNull(room.seats[0]);
    }
}

/*
 * Drives the live-room dialogs and views in bare AppCompatActivity hosts under Robolectric, with
 * AppRule's in-process server as the backend. Tests seed the server's Store directly with new
 * accounts, gifts or controller lists. They then open a dialog and poll with AppRule.idleUntil
 * until its adapter or text shows that state before asserting. A dialog opened through a static
 * show method is read back as the first fragment of its host's fragment manager, so the host must
 * hold no other fragment at that moment.
 */
package com.dalretec.rabbitapp;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import cn.an.plp.module.live.dialog.LiveControllerListDialog;
import cn.an.plp.module.live.dialog.LiveIncomingDialog;
import cn.an.plp.module.live.dialog.LiveRankDialog;
import cn.an.plp.module.live.view.LiveRankView;
import cn.an.plp.module.live.view.LiveTop4SeatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveDialogsTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * Codes passed to the incoming-call dialog's callback, in arrival order; JUnit builds a new
     * test instance per method, so each test starts with an empty list.
     */
    private final List<Integer> results = new ArrayList<>();

    /**
     * A fresh plain activity taken through create, start and resume, so a dialog fragment can be
     * shown on its fragment manager at once.
     */
    private AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Adds an account straight to the server's store with only a nickname set; callers use its
     * userId as a gift giver, caller or controller.
     */
    private Store.Account user(String nickname) {
        Store.Account a = app.server.store.newAccount();
        a.nickname = nickname;
        return a;
    }

    /**
     * Joins each row's nickname and value with no gap and the rows with one space, so rows (小鹿,
     * 100) and (云朵, 30) give "小鹿100 云朵30"; trim drops the trailing space, and an empty list gives
     * an empty string.
     */
    private static String names(List<LiveRankInfo> rows) {
        StringBuilder s = new StringBuilder();
        for (LiveRankInfo r : rows) s.append(r.nickname).append(r.value).append(' ');
        return s.toString().trim();
    }

    @Test
    public void theRoomRanksGivers() throws Exception {
        BlogsTest.signIn("openid-rank");
        String deer = user("小鹿").userId, cloud = user("云朵").userId;
        long now = System.currentTimeMillis();
        app.server.giveLiveGift("room-9", deer, "anchor", 100, now);
        app.server.giveLiveGift("room-9", cloud, "anchor", 30, now);
        LiveCommonInfo room = new LiveCommonInfo();
        room.msgroomId = "room-9";
        AppCompatActivity activity = host();
        // With argument 1 the dialog is expected to title itself 星光贡献榜, as asserted below; the
        // room is identified only by its msgroomId.
        LiveRankDialog.showRankDialog(activity, 1, room, null);
        // Lets the fragment transaction commit, so the dialog is in the fragment manager before it
        // is read back.
        AppRule.idleFor(100);
        final LiveRankDialog dialog = (LiveRankDialog) activity.getSupportFragmentManager().getFragments().get(0);
        // Rank rows load from the server asynchronously; waiting for exactly two rows means both
        // givers have arrived before the order is checked.
        AppRule.idleUntil(() -> ((LiveRankView) dialog.rankViews.get(0)).adapter.getData().size() == 2);
        assertEquals("星光贡献榜", dialog.tv_title.getText().toString());
        // The 100 giver is expected ahead of the 30 giver.
        assertEquals("小鹿100 云朵30", names(((LiveRankView) dialog.rankViews.get(0)).adapter.getData()));
    }

    /**
     * Shows an incoming video call for chatId and caller, with callback codes routed into results.
     * Returns the dialog once the caller's nickname has loaded, after checking that the call
     * profile reports a chat in progress.
     */
    private LiveIncomingDialog incoming(AppCompatActivity activity, long chatId, String caller) throws Exception {
        LiveIncomingDialog.show(activity, new AVChatData(chatId, caller, AVChatType.VIDEO), (code, data) -> results.add(code));
        AppRule.idleFor(100);
        final LiveIncomingDialog dialog = (LiveIncomingDialog) activity.getSupportFragmentManager().getFragments().get(0);
        // The wait is hard-coded to 小鹿, so every caller passed in must carry that nickname or this
        // wait never ends.
        AppRule.idleUntil(() -> "小鹿".equals(dialog.tvNick.getText().toString()));
        assertEquals("请求与您视频聊天", dialog.tips.getText().toString());
        assertTrue(AVChatProfile.getInstance().isAVChatting());
        return dialog;
    }

    @Test
    public void anIncomingCallIsRefusedOrTurnsCallsOffInTheRoom() throws Exception {
        BlogsTest.signIn("openid-incoming");
        String caller = user("小鹿").userId;
        AppCompatActivity activity = host();
        // Hanging up must dismiss the dialog and clear the chatting flag, both checked next.
        incoming(activity, 41, caller).getView().findViewById(R.id.ll_hang_up).performClick();
        AppRule.idleFor(100);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(AVChatProfile.getInstance().isAVChatting());

        // A second call on the same host needs a new chat id; accepting it is expected to report
        // code 1 to the callback.
        incoming(activity, 42, caller).getView().findViewById(R.id.ll_accept).performClick();
        AppRule.idleUntil(() -> results.contains(1));
        // After the accept, the server's callaccept field for the current user is expected to hold
        // 2.
        assertEquals(2, app.server.store.accounts.get(MediaApi.getCurrentUser().getUserId()).callaccept);
    }

    @Test
    public void theAnchorDeletesARoomController() throws Exception {
        BlogsTest.signIn("openid-anchor");
        Store.Account me = app.server.store.accounts.get(MediaApi.getCurrentUser().getUserId());
        me.controllers.add(user("小鹿").userId);
        me.controllers.add(user("云朵").userId);
        AppCompatActivity activity = host();
        // Shown directly rather than through a static helper, so the test keeps the instance and
        // can read its adapter and list.
        final LiveControllerListDialog dialog = new LiveControllerListDialog();
        dialog.show(activity.getSupportFragmentManager(), null);
        // mAdapter is null until the controller list has loaded, so the null check must come
        // before the size check.
        AppRule.idleUntil(() -> dialog.mAdapter != null && dialog.mAdapter.getData().size() == 2);
        // The extra idle lets the RecyclerView lay out its rows, so
        // findViewHolderForAdapterPosition returns a holder rather than null.
        AppRule.idleFor(100);
        RecyclerView.ViewHolder row = dialog.rv_list.findViewHolderForAdapterPosition(0);
        assertEquals("小鹿", ((TextView) row.itemView.findViewById(R.id.tv_nick)).getText().toString());
        // Tapping the row's operation deletes 小鹿 on the server. The adapter then drops to one row,
        // the toast confirms it and the store keeps one controller.
        row.itemView.findViewById(R.id.tv_operation).performClick();
        AppRule.idleUntil(() -> dialog.mAdapter.getData().size() == 1);
        assertEquals("删除场控成功", ShadowToast.getTextOfLatestToast());
        assertEquals("云朵", dialog.mAdapter.getData().get(0).nickname);
        assertEquals(1, me.controllers.size());
    }

    /** Two rows deleted one after the other, the first reply not yet shown: each reply takes its own row. */
    @Test
    public void twoQuickDeletesEachTakeTheirOwnRow() throws Exception {
        BlogsTest.signIn("openid-anchor-quick");
        Store.Account me = app.server.store.accounts.get(MediaApi.getCurrentUser().getUserId());
        me.controllers.add(user("小鹿").userId);
        me.controllers.add(user("云朵").userId);
        me.controllers.add(user("星星").userId);
        final LiveControllerListDialog dialog = new LiveControllerListDialog();
        dialog.show(host().getSupportFragmentManager(), null);
        AppRule.idleUntil(() -> dialog.mAdapter != null && dialog.mAdapter.getData().size() == 3);
        AppRule.idleFor(100);
        // The second row's button is captured before any delete, while positions still map to 小鹿,
        // 云朵, 星星; after the first removal that row would sit at position 0.
        View second = dialog.rv_list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_operation);
        dialog.rv_list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_operation).performClick();
        // The first reply waits on the main looper when the second row is tapped.
        for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(5);
        // Tapping now, while the first reply is still queued, puts two deletes in flight. Only 星星
        // should remain, which shows that each reply removed the row it was sent for rather than
        // whatever row held that position.
        second.performClick();
        AppRule.idleUntil(() -> dialog.mAdapter.getData().size() == 1);
        assertEquals("星星", dialog.mAdapter.getData().get(0).nickname);
    }

    @Test
    public void topSeatsAreNumberedAndAnEmptySeatTellsHowToSit() {
        AppCompatActivity activity = host();
        LiveTop4SeatView seats = new LiveTop4SeatView(activity);
        activity.setContentView(seats);
        AppRule.idleFor(100);
        // Seats are labelled from 1, so index 3 shows NO.4.
        assertEquals("NO.4", seats.seatViews.get(3).tvSeat.getText().toString());
        // In a freshly built view seat 0 holds no one, so tapping it only toasts the hint on how
        // to take a seat.
        seats.seatViews.get(0).rlSeat.performClick();
        assertEquals("送礼进入前四名，即可入座哟~", ShadowToast.getTextOfLatestToast());
    }
}

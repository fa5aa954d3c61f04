/*
 * Covers the owner's member management: removing ticked members, a second removal after the first,
 * and saving a notice with a picture. ownClub signs in and creates a club in the server store
 * owned by the current user. manager opens the club's management screen, where list positions 2
 * and 3 lead to the notice dialog and to the member removal screen. Taps go through tap, which
 * first waits past the click throttle, so the steps must run in this order. Results are read back
 * from the store's club.
 */
package com.dalretec.rabbitapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.api.MediaApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import backend.Store;
import cn.an.plp.module.club.ClubAddNoticeDialog;
import cn.an.plp.module.club.activity.ClubManagerActivity;
import cn.an.plp.module.club.activity.ClubMemberRemoveActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubMembersTest {
    @Rule
    public AppRule app = new AppRule();

    private Store.Club ownClub(String openId) throws Exception {
        BlogsTest.signIn(openId);
        // createClub returns the room id, which is then the key into the store's clubs.
        return app.server.store.clubs.get(app.server.createClub(MediaApi.getCurrentUser().getUserId(), "兔子俱乐部"));
    }

    /** The owner's management screen of the club. */
    static ClubManagerActivity manager(String roomId) {
        // The room id travels as the "data" extra; ClubsTest reuses this helper.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubManagerActivity.class).putExtra("data", roomId);
        return Robolectric.buildActivity(ClubManagerActivity.class, intent).setup().get();
    }

    /** Taps are debounced until the looper runs and ClickUtil drops taps within 500 ms. */
    private static void tap(View view) {
        // The 600 ms before the tap clears the 500 ms window after any earlier tap, and the 10 ms
        // after it lets posted work run.
        AppRule.idleFor(600);
        view.performClick();
        AppRule.idleFor(10);
    }

    @Test
    public void theOwnerRemovesTheTickedMembers() throws Exception {
        Store.Club club = ownClub("openid-kick");
        club.members.add(app.server.store.newAccount().userId);
        club.members.add(app.server.store.newAccount().userId);
        final ClubManagerActivity manager = manager(club.id);
        // Position 3 starts the removal screen as an activity, so the test waits until an intent
        // is queued and then builds the screen from it.
        manager.listView.performItemClick(null, 3, 3);
        AppRule.idleUntil(() -> shadowOf(manager).peekNextStartedActivity() != null);
        final ClubMemberRemoveActivity screen = Robolectric.buildActivity(ClubMemberRemoveActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        tap(screen.rv_list.getChildAt(0).findViewById(R.id.iv_select));
        assertEquals("已选择1人", screen.tv_tips.getText().toString());
        tap(screen.tv_all);
        // Select-all counts two, the two added members, so the owner is not among the rows
        // offered.
        assertEquals("已选择2人", screen.tv_tips.getText().toString());
        tap(screen.findViewById(R.id.tv_send));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PhoneLoginTest.toastUntil("移除所选成员成功");
        assertTrue(screen.adapter.getData().isEmpty());
        // Only the owner is left in the club's member list.
        assertEquals(Collections.singletonList(club.ownerId), club.members);
    }

    /** After a removal, the next one sends only the member ticked since. */
    @Test
    public void aSecondRemovalSendsOnlyTheNewlyTickedMember() throws Exception {
        Store.Club club = ownClub("openid-kick-again");
        club.members.add(app.server.store.newAccount().userId);
        club.members.add(app.server.store.newAccount().userId);
        ClubManagerActivity manager = manager(club.id);
        manager.listView.performItemClick(null, 3, 3);
        AppRule.idleUntil(() -> shadowOf(manager).peekNextStartedActivity() != null);
        ClubMemberRemoveActivity screen = Robolectric.buildActivity(ClubMemberRemoveActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 2; i++) {
            tap(screen.rv_list.getChildAt(0).findViewById(R.id.iv_select));
            assertEquals("已选择1人", screen.tv_tips.getText().toString());
            tap(screen.findViewById(R.id.tv_send));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            final int left = 1 - i;
            // Each round removes one of the two members, so the list holds 1 row and then 0. The
            // tip text is cleared after each removal, showing that the earlier selection does not
            // carry over.
            AppRule.idleUntil(() -> screen.adapter.getData().size() == left);
            assertEquals("", screen.tv_tips.getText().toString());
        }
        assertEquals(Collections.singletonList(club.ownerId), club.members);
    }

    @Test
    public void theOwnerSavesANoticeWithAPicture() throws Exception {
        // With image reading already granted, the pick button leads to a picker activity rather
        // than a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Store.Club club = ownClub("openid-notice");
        FragmentActivity host = manager(club.id);
        ((ClubManagerActivity) host).listView.performItemClick(null, 2, 2);
        AppRule.idleFor(10);
        // Position 2 shows ClubAddNoticeDialog as the host's first fragment.
        ClubAddNoticeDialog dialog = (ClubAddNoticeDialog) host.getSupportFragmentManager().getFragments().get(0);
        dialog.et_title.setText("周末活动");
        dialog.et_desc.setText("一起去爬山");
        tap(dialog.getDialog().findViewById(R.id.bt_pick_image));
        File picture = new File(host.getCacheDir(), "notice.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The three-byte file is handed back as the picker's result, and that is enough for the
        // dialog to show its preview.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, dialog.iv_pic.getVisibility());
        tap(dialog.getDialog().findViewById(R.id.bt_save));
        PhoneLoginTest.toastUntil("保存成功");
        assertEquals("周末活动", club.noticeTitle);
        assertEquals("一起去爬山", club.notice);
        // The saved notice points to an uploaded file kept in the store.
        assertNotNull(app.server.store.files.get(club.noticeImage));
    }
}

/*
 * Checks editing a club's name and notice from the owner's management screen, and the refusals for
 * an empty name and for a non-owner. edit opens the text editor through the management list,
 * checks that it starts with the stored value, types the new text and taps save in the title bar.
 * The tests then read the toast and the server store.
 */
package com.dalretec.rabbitapp;

import android.widget.EditText;

import com.dalretec.modellib.api.MediaApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.an.plp.module.club.activity.ClubManagerActivity;
import cn.an.plp.module.club.activity.ClubTextEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubsTest {
    @Rule
    public AppRule app = new AppRule();

    /** From the owner's management screen: its nickname (type 1) or notice (type 2) entry, showing the current one. */
    private ClubTextEditActivity edit(int type, String roomId, String text) throws Exception {
        ClubManagerActivity manager = ClubMembersTest.manager(roomId);
        // Type 1 maps to list position 0 and type 2 to position 1.
        manager.listView.performItemClick(null, type - 1, type - 1);
        AppRule.idleUntil(() -> shadowOf(manager).peekNextStartedActivity() != null);
        ClubTextEditActivity activity = Robolectric.buildActivity(ClubTextEditActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        EditText field = activity.findViewById(R.id.et_content);
        assertEquals(type == 1 ? app.server.store.clubs.get(roomId).name : app.server.store.clubs.get(roomId).notice, field.getText().toString());
        field.setText(text);
        // The title bar's third child is the save action.
        activity.getTitleBar().getChildAt(2).performClick();
        return activity;
    }

    @Test
    public void theOwnerSavesTheClubNotice() throws Exception {
        BlogsTest.signIn("openid-club-owner");
        String roomId = app.server.createClub(MediaApi.getCurrentUser().getUserId(), "兔子俱乐部");
        app.server.store.clubs.get(roomId).notice = "每周五聚会";
        final ClubTextEditActivity activity = edit(2, roomId, "周末一起爬山");
        AppRule.idleUntil(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周末一起爬山", app.server.store.clubs.get(roomId).notice);
    }

    @Test
    public void anEmptyNicknameOrAnotherUsersClubIsRefused() throws Exception {
        BlogsTest.signIn("openid-club-member");
        String roomId = app.server.createClub(app.server.store.newAccount().userId, "兔子俱乐部");
        // The empty name is refused on the screen itself, before any request is sent.
        edit(1, roomId, "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Waits past the click throttle so the second edit's save tap is not dropped.
        AppRule.idleFor(600);
        final ClubTextEditActivity activity = edit(1, roomId, "新名字");
        // The club belongs to another account, so the server refuses the change: the name stays
        // and the screen stays open.
        AppRule.idleUntil(() -> "只有俱乐部创建者可以操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("兔子俱乐部", app.server.store.clubs.get(roomId).name);
    }
}

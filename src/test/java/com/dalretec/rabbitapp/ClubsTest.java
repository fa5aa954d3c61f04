package com.dalretec.rabbitapp;

import android.content.Intent;
import android.widget.EditText;

import com.dalretec.modellib.api.MediaApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.an.plp.module.club.activity.ClubTextEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClubsTest {
    @Rule
    public AppRule app = new AppRule();

    private ClubTextEditActivity edit(int type, String roomId, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubTextEditActivity.class)
                .putExtra("type", type).putExtra("data", "旧的").putExtra("PARTY_ID", roomId);
        ClubTextEditActivity activity = Robolectric.buildActivity(ClubTextEditActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.getTitleBar().getChildAt(2).performClick();
        return activity;
    }

    @Test
    public void theOwnerSavesTheClubNotice() throws Exception {
        BlogsTest.signIn("openid-club-owner");
        String roomId = app.server.createClub(MediaApi.getCurrentUser().getUserId(), "兔子俱乐部");
        final ClubTextEditActivity activity = edit(2, roomId, "周末一起爬山");
        AppRule.idleUntil(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周末一起爬山", app.server.store.clubs.get(roomId).notice);
    }

    @Test
    public void anEmptyNicknameOrAnotherUsersClubIsRefused() throws Exception {
        BlogsTest.signIn("openid-club-member");
        String roomId = app.server.createClub(app.server.store.newAccount().userId, "兔子俱乐部");
        edit(1, roomId, "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        AppRule.idleFor(600);
        final ClubTextEditActivity activity = edit(1, roomId, "新名字");
        AppRule.idleUntil(() -> "只有俱乐部创建者可以操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("兔子俱乐部", app.server.store.clubs.get(roomId).name);
    }
}

package com.dalretec.rabbitapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalretec.modellib.api.MediaApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Store;
import cn.an.plp.module.club.activity.ClubAvActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ClubRoomTest {
    @Rule
    public AppRule app = new AppRule();

    /** The owner opens the room: the header shows the owner's avatar, the points and the apply entry, never the club's name. */
    @Test
    public void theOwnerSeesTheRoomHeader() throws Exception {
        BlogsTest.signIn("openid-club-room");
        Store.Club club = app.server.store.clubs.get(app.server.createClub(MediaApi.getCurrentUser().getUserId(), "兔子俱乐部"));
        club.grade = 120;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubAvActivity.class)
                .putExtra("data", "{\"roomId\":\"" + club.id + "\"}");
        final ClubAvActivity room = Robolectric.buildActivity(ClubAvActivity.class, intent).setup().get();
        AppRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "积分: 120".equals(room.tv_level.getText().toString()) && room.rl_apply.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, room.iv_host.getVisibility());
        assertFalse(shows(room.getWindow().getDecorView(), "兔子俱乐部"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

package com.dalretec.rabbitapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.rabbitapp.biz.AuthApi;
import com.dalretec.rabbitapp.module.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendDetailsTest {
    @Rule
    public AppRule app = new AppRule();

    /** Signs in through openid with a complete profile; gives the new user's id. */
    static String signUp(String openId, String nickname, int gender) throws Exception {
        MediaApi.clear();
        AppRule.await(AuthApi.login("", openId, "u-" + openId, "", 0, ""));
        AppRule.await(MediaApi.updateProfile(nickname, "2000-01-01", gender, "", "").toObservable());
        String userId = MediaApi.getLoginSession().getUserId();
        AppRule.await(MediaApi.requestUserInfo(userId).toObservable());
        return userId;
    }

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
        String other = signUp("openid-other", "小鹿", 2);
        signUp("openid-me", "阿杰", 1);
        AppRule.await(ApiClient.requestConfig());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(main.getWindow().getDecorView(), "小鹿") != null;
            }
        });
        View row = find(main.getWindow().getDecorView(), "小鹿");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("cn.an.plp.module.home.FriendDetailsActivity", next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("friendid"));
    }
}

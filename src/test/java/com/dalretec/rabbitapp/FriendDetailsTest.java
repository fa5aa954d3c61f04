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
import com.dalretec.rabbitapp.web.WebActivity;
import com.netease.nim.demo.session.P2PMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.an.plp.R;
import cn.an.plp.module.home.FriendDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

    /** The profile of friendId as the home row opens it, once its detail has come. */
    private static FriendDetailsActivity open(String friendId) throws Exception {
        final FriendDetailsActivity page = Robolectric.buildActivity(FriendDetailsActivity.class,
                new Intent().putExtra("friendid", friendId)).setup().get();
        AppRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.userInfo != null && !page.loadingDialog.isShowing();
            }
        });
        return page;
    }

    @Test
    public void profileShowsNameAndPosts() throws Exception {
        String other = signUp("openid-other", "小鹿", 2);
        app.server.addBlog(other, "今天去爬山");
        signUp("openid-me", "阿杰", 1);
        FriendDetailsActivity page = open(other);
        assertEquals("小鹿", page.tvName.getText().toString());
        assertEquals(1, page.vp_content.getCurrentItem());
        AppRule.idleFor(100);
        TextView post = page.blogView.rvDynamic.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_desc);
        assertEquals("今天去爬山", post.getText().toString());
    }

    @Test
    public void followThenUnfollow() throws Exception {
        final String other = signUp("openid-other", "小鹿", 2);
        final String me = signUp("openid-me", "阿杰", 1);
        final FriendDetailsActivity page = open(other);
        page.mBtnFollow.performClick();
        AppRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !page.loadingDialog.isShowing();
            }
        });
        assertTrue(app.server.store.accounts.get(me).follows.contains(other));
        assertEquals("已关注", page.mBtnFollow.getText().toString());
        AppRule.idleFor(1000);
        page.mBtnFollow.performClick();
        AppRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !page.loadingDialog.isShowing();
            }
        });
        assertFalse(app.server.store.accounts.get(me).follows.contains(other));
        assertEquals("关注", page.mBtnFollow.getText().toString());
    }

    @Test
    public void chatOpensTheImChat() throws Exception {
        String other = signUp("openid-other", "小鹿", 2);
        signUp("openid-me", "阿杰", 1);
        FriendDetailsActivity page = open(other);
        page.btnChat.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void guardBarOpensTheGuardPage() throws Exception {
        String other = signUp("openid-other", "小鹿", 2);
        app.server.store.accounts.get(other).guardian = signUp("openid-me", "阿杰", 1);
        FriendDetailsActivity page = open(other);
        assertEquals(View.VISIBLE, page.guardBar.getVisibility());
        page.guardBar.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra(WebActivity.URL).endsWith("guarddetail.php?userid=" + other));
    }
}

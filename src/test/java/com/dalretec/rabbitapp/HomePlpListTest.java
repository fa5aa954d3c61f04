/*
 * Hosts HomeFragment in a bare FragmentActivity instead of MainActivity, and checks what it builds
 * on its own: the tabs read from the config, the first tab's list and recommend strip, and the
 * video setting row. `open` commits the fragment with `commitNow`, so its view exists as soon as
 * `open` returns. `tapOpensProfile` clicks the other user's row and reads the next intent started
 * by the host.
 */
package com.dalretec.rabbitapp;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.an.plp.module.home.HomeFragment;
import cn.an.plp.module.home.NewFriendListFragment;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The other version's home fragment in a plain host: its tabs from the config, its user lists. */
@RunWith(RobolectricTestRunner.class)
public class HomePlpListTest {
    @Rule
    public AppRule app = new AppRule();

    private HomeFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // The fragment fills the activity's content view, since the bare host has no layout of its
        // own.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private void tapOpensProfile(HomeFragment home, View page, String userId) throws Exception {
        // Robolectric only records the start, so the intent is read from the host activity's
        // shadow.
        HomePlpTest.waitFor(page, "小鹿").performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals("cn.an.plp.module.home.FriendDetailsActivity", next.getComponent().getClassName());
        assertEquals(userId, next.getStringExtra("friendid"));
    }

    /**
     * The tabs come from the config; the first list and its recommend strip show the other user, a
     * tap opens her profile.
     */
    @Test
    public void firstTabListsUsersAndOpensProfile() throws Exception {
        String other = FriendDetailsTest.signUp("openid-home-a", "小鹿", 2);
        FriendDetailsTest.signUp("openid-home-me", "阿杰", 1);
        HomeFragment home = open();
        // The test waits for the other user's row to appear, which also means the config tabs are
        // built.
        HomePlpTest.waitFor(home.getView(), "小鹿");
        assertEquals(3, home.tabLayout.getTabCount());
        assertEquals("新人", home.tabLayout.getTabAt(1).getText().toString());
        // The first item of the first tab's recommend strip must be the other user.
        assertEquals(other, ((NewFriendListFragment) home.pagerAdapter.getFragment(0)).recommendHeadView.adapter.getItem(0).realmGet$userid());
        tapOpensProfile(home, home.getView(), other);
    }

    /** A user with calls off turns them on from the video setting row; the plain host is no main screen. */
    @Test
    public void videoSettingRowTurnsCallsOn() throws Exception {
        String me = FriendDetailsTest.signUp("openid-home-me", "阿杰", 1);
        // Calls are turned off before the fragment loads, so the video setting row should appear.
        app.server.store.accounts.get(me).callaccept = 2;
        HomeFragment home = open();
        AppRule.idleUntil(() -> home.rl_video_setting.getVisibility() == View.VISIBLE);
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors go to this list instead of the default handler, so any error raised during
        // the click and the next 100 ms shows up. The handler is reset before the checks.
        RxJavaPlugins.setErrorHandler(crashes::add);
        home.rl_video_setting.performClick();
        AppRule.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRule.idleFor(100);
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), crashes);
        assertEquals(1, app.server.store.accounts.get(me).callaccept);
        // Once calls are on (1), the setting row is hidden again.
        assertEquals(View.GONE, home.rl_video_setting.getVisibility());
    }
}

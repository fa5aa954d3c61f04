package com.dalretec.rabbitapp;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.an.plp.module.home.HomeFragment;
import cn.an.plp.module.home.NewFriendListFragment;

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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private void tapOpensProfile(HomeFragment home, View page, String userId) throws Exception {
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
        HomePlpTest.waitFor(home.getView(), "小鹿");
        assertEquals(3, home.tabLayout.getTabCount());
        assertEquals("新人", home.tabLayout.getTabAt(1).getText().toString());
        assertEquals(other, ((NewFriendListFragment) home.pagerAdapter.getFragment(0)).recommendHeadView.adapter.getItem(0).realmGet$userid());
        tapOpensProfile(home, home.getView(), other);
    }
}

package com.dalretec.rabbitapp;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.an.plp.module.home.HomeRecommendHeadView;

/** The other version's home: its recommend strip, lists and buttons, in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class HomePlpTest {
    @Rule
    public AppRule app = new AppRule();

    static View waitFor(final View root, final String text) throws Exception {
        AppRule.idleUntil(() -> FriendDetailsTest.find(root, text) != null);
        View row = FriendDetailsTest.find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** "Change another" fills the recommend strip with other users (HomePlpListTest taps an avatar). */
    @Test
    public void changeAnotherFillsTheRecommendStrip() throws Exception {
        FriendDetailsTest.signUp("openid-rec", "小鹿", 2);
        FriendDetailsTest.signUp("openid-me", "阿杰", 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeRecommendHeadView strip = new HomeRecommendHeadView(host);
        host.setContentView(strip);
        strip.findViewById(R.id.tv_change_another).performClick();
        waitFor(strip, "小鹿");
    }
}

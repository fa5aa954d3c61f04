package com.dalretec.rabbitapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.an.plp.module.home.HomeRecommendHeadView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The other version's home: its recommend strip, lists and buttons, in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class HomePlpTest {
    @Rule
    public AppRule app = new AppRule();

    static View waitFor(final View root, final String text) throws Exception {
        AppRule.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FriendDetailsTest.find(root, text) != null;
            }
        });
        View row = FriendDetailsTest.find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** "Change another" fills the recommend strip with other users; an avatar opens that profile. */
    @Test
    public void recommendStripOpensProfile() throws Exception {
        String other = FriendDetailsTest.signUp("openid-rec", "小鹿", 2);
        FriendDetailsTest.signUp("openid-me", "阿杰", 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeRecommendHeadView strip = new HomeRecommendHeadView(host);
        host.setContentView(strip);
        strip.findViewById(R.id.tv_change_another).performClick();
        waitFor(strip, "小鹿").performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("cn.an.plp.module.home.FriendDetailsActivity", next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("friendid"));
    }
}

package com.dalretec.rabbitapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.data.model.FriendItem;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.home.adapter.FriendAdapter;
import com.dalretec.rabbitapp.pagerfragment.BaseFragmentPagerAdapter;
import com.dalretec.rabbitapp.web.WebActivity;
import com.ksyun.media.player.KSYTextureView;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's home tab: each channel's users, its banner, link card and muted video preview. */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelsTest {
    @Rule
    public AppRule app = new AppRule();

    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The nicknames of a channel's grid, in order, once it has loaded. */
    private static List<String> names(ViewPager pager, int channel) throws Exception {
        pager.setCurrentItem(channel);
        Fragment page = ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(channel);
        List<String> names = new ArrayList<>();
        AppRule.idleUntil(() -> page.getView() != null && !((FriendAdapter) first(page.getView(), RecyclerView.class).getAdapter()).getData().isEmpty());
        for (FriendItem item : ((FriendAdapter) first(page.getView(), RecyclerView.class).getAdapter()).getData()) names.add(item.getNickname());
        return names;
    }

    @Test
    public void eachChannelShowsItsOwnUsersWithBannerLinkCardAndVideo() throws Exception {
        Store store = app.server.store;
        String old = FriendDetailsTest.signUp("openid-old", "老王", 1);
        String near = FriendDetailsTest.signUp("openid-near", "小鹿", 2);
        String far = FriendDetailsTest.signUp("openid-far", "远方", 2);
        store.accounts.get(old).created -= 30L * 24 * 3600 * 1000;
        store.accounts.get(near).place = new double[]{31.23, 121.47};
        store.accounts.get(near).imageVideoUrl = app.server.getBaseUrl() + "files/near.mp4";
        store.accounts.get(far).place = new double[]{39.90, 116.40};
        app.server.addBanner(10, "https://event.example/banner");
        app.server.addBanner(3, "https://event.example/nearby");
        app.server.addLinkCard("recommend", "周末活动", "https://event.example/weekend");
        String me = FriendDetailsTest.signUp("openid-me", "阿杰", 1);
        store.accounts.get(me).place = new double[]{31.20, 121.50};
        AppRule.await(ApiClient.requestConfig());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);

        assertEquals(Arrays.asList("周末活动", "远方", "小鹿", "老王"), names(pager, 0));
        View recommend = ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(0).getView();
        assertNotNull(first(recommend, Banner.class));
        AppRule.idleFor(400);
        assertPreviewOf("小鹿", recommend);
        RecyclerView grid = first(recommend, RecyclerView.class);
        grid.scrollToPosition(((FriendAdapter) grid.getAdapter()).getHeaderLayoutCount());
        HomePlpTest.waitFor(recommend, "周末活动").performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://event.example/weekend", web.getStringExtra(WebActivity.URL));

        assertEquals(Arrays.asList("远方", "小鹿"), names(pager, 1));
        assertEquals(Arrays.asList("小鹿", "远方", "老王"), names(pager, 2));
        View nearby = ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(2).getView();
        assertNotNull(first(nearby, Banner.class));
        AppRule.idleFor(100);
        assertPreviewOf("小鹿", nearby);
    }

    /** The page's one player plays, in the card of this user. */
    private static void assertPreviewOf(String nickname, View page) {
        KSYTextureView video = first(page, KSYTextureView.class);
        assertTrue(video.isPlaying());
        assertEquals(nickname, ((TextView) ((View) video.getParent().getParent()).findViewById(R.id.tv_nickname)).getText().toString());
    }
}

/*
 * Runs MainActivity's home tab against the test backend and checks its channel pages in the
 * ViewPager: each page's user grid, its Banner, the link card, and the video player on a user's
 * card. `page` switches the pager to a channel and waits until that fragment's FriendAdapter has
 * rows, and `first` finds views by type. The paging test adds 22 accounts so that a first load of
 * 20 leaves a next page. It then points the base URL at a closed port to make that page fail, and
 * restores it to see the request repeated.
 */
package com.dalretec.rabbitapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.net.NetConfig;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's home tab: each channel's users, its banner, link card and muted video preview. */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelsTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Pre-order depth-first search: a view is checked before its children, so the outermost match
     * is returned.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** A channel's page once its grid has loaded. */
    private static View page(ViewPager pager, int channel) throws Exception {
        // The fragment comes from the pager adapter after switching. The wait needs its view and a
        // non-empty adapter on the first RecyclerView found, which is taken to be the grid.
        pager.setCurrentItem(channel);
        Fragment page = ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(channel);
        AppRule.idleUntil(() -> page.getView() != null && !((FriendAdapter) first(page.getView(), RecyclerView.class).getAdapter()).getData().isEmpty());
        return page.getView();
    }

    @Test
    public void eachChannelShowsItsOwnUsersWithBannerLinkCardAndVideo() throws Exception {
        String near = FriendDetailsTest.signUp("openid-near", "小鹿", 2);
        // The video url is built on the backend's base url so the player loads from the test
        // server.
        app.server.store.accounts.get(near).imageVideoUrl = app.server.getBaseUrl() + "files/near.mp4";
        app.server.addBanner(10, "https://event.example/banner");
        app.server.addBanner(3, "https://event.example/nearby");
        app.server.addLinkCard("recommend", "周末活动", "https://event.example/weekend");
        FriendDetailsTest.signUp("openid-me", "阿杰", 1);
        AppRule.await(ApiClient.requestConfig());
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        ViewPager pager = main.findViewById(R.id.viewPager);

        View recommend = page(pager, 0);
        AppRule.idleUntil(() -> first(recommend, Banner.class) != null);
        AppRule.idleFor(400);
        assertPreviewOf("小鹿", recommend);
        RecyclerView grid = first(recommend, RecyclerView.class);
        // Scrolls to the first position after the adapter's headers, so the row holding the link
        // card gets bound and can be found.
        grid.scrollToPosition(((FriendAdapter) grid.getAdapter()).getHeaderLayoutCount());
        HomePlpTest.waitFor(recommend, "周末活动").performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://event.example/weekend", web.getStringExtra(WebActivity.URL));

        // Channel 1 is passed through on the way to 2 but not checked.
        page(pager, 1);
        View nearby = page(pager, 2);
        AppRule.idleUntil(() -> first(nearby, Banner.class) != null);
        AppRule.idleFor(100);
        assertPreviewOf("小鹿", nearby);
        // Leaving the program lets the channel pages' player go.
        KSYTextureView video = first(nearby, KSYTextureView.class);
        // The activity is taken through pause, stop and destroy in lifecycle order. Afterwards the
        // player saved above must no longer be playable.
        shown.pause().stop().destroy();
        assertFalse(video.isPlayable());
    }

    /** A next page that fails is asked for again, on the first channel's page and on the others. */
    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        // Twenty-two accounts against a first page of 20, as checked below, leave 2 for the next
        // page.
        for (int i = 0; i < 22; i++) {
            Store.Account a = app.server.store.newAccount();
            a.nickname = "用户" + i;
            a.birthday = "2000-01-01";
            a.gender = 2;
        }
        FriendDetailsTest.signUp("openid-pages", "阿杰", 1);
        AppRule.await(ApiClient.requestConfig());
        ViewPager pager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.viewPager);
        assertNextPageAskedAgain(page(pager, 0));
        assertNextPageAskedAgain(page(pager, 2));
    }

    /** Scrolls to the end with the server gone, then with it back: the rest of the list loads. */
    private void assertNextPageAskedAgain(View page) throws Exception {
        RecyclerView grid = first(page, RecyclerView.class);
        FriendAdapter adapter = (FriendAdapter) grid.getAdapter();
        assertEquals(20, adapter.getData().size());
        // Port 0 gets a free port. Closing the socket at the end of the try leaves nothing
        // listening there, so requests to it fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            NetConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        // Counting toasts before the scroll lets the wait spot the failure's toast even if its
        // text repeats an earlier one.
        int toasts = ShadowToast.shownToastCount();
        grid.scrollToPosition(adapter.getItemCount() - 1);
        AppRule.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        NetConfig.baseUrl = app.server.getBaseUrl();
        // Rebinding the rows with the base URL restored is expected to ask for the next page
        // again, until all 22 users load.
        adapter.notifyDataSetChanged();
        AppRule.idleUntil(() -> adapter.getData().size() == 22);
    }

    /** The page's one player plays, in the card of this user. */
    private static void assertPreviewOf(String nickname, View page) {
        // The card is two parents above the player. Its `tv_nickname` shows whose card holds the
        // playing player.
        KSYTextureView video = first(page, KSYTextureView.class);
        assertTrue(video.isPlaying());
        assertEquals(nickname, ((TextView) ((View) video.getParent().getParent()).findViewById(R.id.tv_nickname)).getText().toString());
    }
}

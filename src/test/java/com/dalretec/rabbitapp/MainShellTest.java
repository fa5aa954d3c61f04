/*
 * Runs the main shell end to end under Robolectric against AppRule's server: start-up routing, the
 * bottom tabs, update offers, the share page, kick-out and late network failures. Most tests go
 * through startSignedIn, which signs in, fetches the config, runs StartActivity and builds
 * MainActivity from the intent it started. Server settings such as setUpdate, setLimit and
 * openLiveRoom are made before the config is requested, so the fetched config carries them. Tab
 * fragments are found by tag, which is the fragment's class name followed by the tab index.
 */
package com.dalretec.rabbitapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalretec.apppublicmodule.widget.LoadingDialog;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.net.NetConfig;
import com.dalretec.rabbitapp.dialog.UpdateApkDialog;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.StartActivity;
import com.dalretec.rabbitapp.module.mine.MineFragment;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LocalAuthServiceObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    @Rule
    public AppRule app = new AppRule();

    /** A config carrying an update: the main screen offers it. */
    private UpdateApkDialog offerUpdate(boolean force) throws Exception {
        // The update must be registered before startSignedIn requests the config, because that
        // config is what carries the offer to the main screen.
        app.server.setUpdate(20, "2.0.0", force);
        startSignedIn("openid-update");
        // The main screen shows the offer while it is being set up, so it is the latest dialog
        // once startSignedIn returns.
        UpdateApkDialog dialog = (UpdateApkDialog) ShadowDialog.getLatestDialog();
        assertEquals(ApiClient.getChannelList().getUpdateInfo().getTitle(), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return dialog;
    }

    /**
     * Expected download target: the cache dir's download folder, with the file named after the
     * offered version, 2.0.0.
     */
    private File apk() {
        return new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "download"), "app-2.0.0.apk");
    }

    @Test
    public void forcedUpdateDownloadsWithProgress() throws Exception {
        UpdateApkDialog dialog = offerUpdate(true);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dismiss).getVisibility());
        dialog.findViewById(R.id.tv_option).performClick();
        // A forced update replaces the offer with a progress dialog that stays up until the
        // download ends.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        AppRule.idleUntil(() -> !progress.isShowing());
        // When finished, the progress reads 100 and the file holds the server's 256 KiB payload.
        assertEquals(100, progress.getProgress());
        assertEquals(256 * 1024, apk().length());
    }

    @Test
    public void optionalUpdateDownloadsInBackground() throws Exception {
        Dialog dialog = offerUpdate(false);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_dismiss).getVisibility());
        // An optional update closes the offer, shows a toast and downloads with no progress
        // dialog, so the test polls the file size instead.
        dialog.findViewById(R.id.tv_option).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());
        AppRule.idleUntil(() -> apk().length() == 256 * 1024);
    }

    /** A signed-in user with a complete profile starts the program: StartActivity routes to main. */
    private MainActivity startSignedIn(String openId) throws Exception {
        BlogsTest.signIn(openId);
        // The config is fetched and cached before StartActivity runs, so its routing reads it.
        AppRule.await(ApiClient.requestConfig());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the main looper 2100 ms so StartActivity's delayed routing has fired.
        AppRule.idleFor(2100);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the exact intent StartActivity sent, so any extras it set
        // apply.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Reads tab i's label from the tabName text inside its custom view.
     */
    private String tabText(MainActivity main, int i) {
        TabLayout tabs = main.findViewById(R.id.bottom_navigation);
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabName)).getText().toString();
    }

    @Test
    public void signedInUserLandsOnMainAndEachTabOpens() throws Exception {
        // The room is opened before the config and sign-in, so the live tab has content when it
        // first loads.
        app.server.openLiveRoom(app.server.store.newAccount().userId, "晚间电台");
        MainActivity main = startSignedIn("openid-main");
        TabLayout tabs = main.findViewById(R.id.bottom_navigation);
        assertEquals(5, tabs.getTabCount());
        // Class suffixes in tab order. Each tag is the package-qualified name plus the index, so
        // live.LiveTabFragment at index 2 has the tag ending LiveTabFragment2.
        String[] screens = {"home.HomeFragment", "dynamic.DynamicFragment", "live.LiveTabFragment", "msg.MsgFragment", "mine.MineFragment"};
        for (int i = 0; i < screens.length; i++) {
            ((View) tabs.getTabAt(i).view).performClick();
            AppRule.idleFor(100);
            androidx.fragment.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("com.dalretec.rabbitapp.module." + screens[i] + i);
            // The failure message names the screen that did not show.
            assertTrue(screens[i], tab.isVisible() && tab.getView() != null);
        }
    }

    /** Right after a first sign-in (the config cached signed out) the live tab lists the rooms. */
    @Test
    public void theLiveTabListsRoomsAfterAFirstSignIn() throws Exception {
        app.server.openLiveRoom(app.server.store.newAccount().userId, "晚间电台");
        // Requesting the config before sign-in caches it for a signed-out user; the live tab must
        // still list rooms after the sign-in that follows.
        AppRule.await(ApiClient.requestConfig());
        BlogsTest.signIn("openid-live");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) ((TabLayout) main.findViewById(R.id.bottom_navigation)).getTabAt(2).view).performClick();
        AppRule.idleFor(100);
        androidx.viewpager.widget.ViewPager pages = main.getSupportFragmentManager()
                .findFragmentByTag("com.dalretec.rabbitapp.module.live.LiveTabFragment2").getView().findViewById(R.id.viewPager);
        // Waits for the pager's first page, a ListView, to hold exactly the one room opened above.
        AppRule.idleUntil(() -> pages.getChildCount() > 0 && ((android.widget.ListView) pages.getChildAt(0)).getCount() == 1);
    }

    @Test
    public void mineTabFromAnExtraIsOneFragmentShowingTheUserId() throws Exception {
        MainActivity first = startSignedIn("openid-tab");
        // A second MainActivity opened with TAB_POSITION_KEY 3; it must end up with exactly one
        // MineFragment among its fragments.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(first, MainActivity.class).putExtra(MainActivity.TAB_POSITION_KEY, 3)).setup().get();
        List<Fragment> mine = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine.add(f);
        assertEquals(1, mine.size());
        TextView id = mine.get(0).requireView().findViewById(R.id.tv_id);
        // The label is the prefix ID： followed by the signed-in user's id.
        assertEquals("ID：" + MediaApi.getCurrentUser().getUserId(), id.getText().toString());
    }

    @Test
    public void sharePageBackRunsItsOwnAction() throws Exception {
        MainActivity main = startSignedIn("openid-share");
        TabLayout tabs = main.findViewById(R.id.bottom_navigation);
        ((View) tabs.getTabAt(tabs.getTabCount() - 1).view).performClick();
        AppRule.idleFor(100);
        main.findViewById(R.id.btn_share).performClick();
        com.dalretec.rabbitapp.web.WebActivity page = Robolectric.buildActivity(com.dalretec.rabbitapp.web.WebActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The page's layout root is the content view's first child and the WebView is its second
        // child, so a change to that layout order breaks this lookup.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        android.webkit.WebView web = (android.webkit.WebView) root.getChildAt(1);
        assertEquals("https://pay.app.example/share.php", shadowOf(web).getLastLoadedUrl());
        // Back must load another page in the same WebView and leave the activity running.
        page.onBackPressed();
        assertEquals("https://pay.app.example/share/description.php", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }

    @Test
    public void kickOutReturnsToSignIn() throws Exception {
        MainActivity main = startSignedIn("openid-kick");
        ((LocalAuthServiceObserver) NIMClient.getService(AuthServiceObserver.class)).deliver(StatusCode.KICKOUT);
        AppRule.idleFor(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TPLoginActivity.class.getName(), next.getComponent().getClassName());
        // The kick-out clears the stored login session before it routes to sign-in.
        assertNull(MediaApi.getLoginSession());
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class, next).setup().get();
        // Opened with that intent, the sign-in screen shows a dialog at once.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
    }

    @Test
    public void limitedModeShowsLimitedTabs() throws Exception {
        // The limit is set before the config is fetched, so the cached config selects the limited
        // layout.
        app.server.setLimit(1);
        AppRule.await(ApiClient.requestConfig());
        Robolectric.buildActivity(TPLoginActivity.class).setup();
        MainActivity main = startSignedIn("openid-limit");
        TabLayout tabs = main.findViewById(R.id.bottom_navigation);
        // The limited shell has three tabs, with the audit mine screen at index 2.
        assertEquals(3, tabs.getTabCount());
        assertEquals("漂流瓶", tabText(main, 0));
        ((View) tabs.getTabAt(2).view).performClick();
        AppRule.idleFor(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("com.dalretec.rabbitapp.module.mine.MineAuditFragment2").isVisible());
    }

    /** The channel list failing once the home page's view is gone (here detached) leaves it be. */
    @Test
    public void aChannelListFailingAfterTheHomeViewIsGoneIsIgnored() throws Exception {
        BlogsTest.signIn("openid-late");
        Realm realm = Realm.getDefaultInstance();
        // Emptying the cached channel list makes the home page request it over the network.
        realm.executeTransaction(r -> r.delete(ChannelList.class));
        realm.close();
        // A server that takes the requests and never answers; closing it fails them.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The client now points at a socket that accepts connections but never replies, so the
            // request hangs until the try block closes the socket and fails it.
            NetConfig.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Fragment home = main.getSupportFragmentManager().findFragmentByTag("com.dalretec.rabbitapp.module.home.HomeFragment0");
            // Detaching the home fragment drops its view while the request is still pending.
            main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        }
        Dialog loading = null;
        // Finds the LoadingDialog that was shown for the pending request; if several were shown,
        // the last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDialog) loading = d;
        // Copied into an effectively final local so the lambda can read it.
        Dialog spinner = loading;
        // The test passes once the spinner is dismissed without a crash from the home page's
        // missing view.
        AppRule.idleUntil(() -> !spinner.isShowing());
    }
}

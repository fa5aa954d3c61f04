/*
 * Drives the signed-in user's settings flows: teenager mode, cache clearing, sign-out, the about
 * screen's filing text and update check, and feedback. Before every test, signIn sets the server's
 * filing text, registers and signs in an account, waits for the config request and builds
 * MainActivity. The settings, next and tap helpers then walk from the mine tab into each screen.
 * next checks that an activity asked for the expected screen and builds that screen from the
 * queued Intent, so each screen change is verified before the new screen is used. Assertions read
 * both the views and app.server's store.
 */
package com.dalretec.rabbitapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.rabbitapp.dialog.UpdateApkDialog;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.module.mine.FeedbackActivity;
import com.dalretec.rabbitapp.web.WebActivity;
import com.google.android.material.tabs.TabLayout;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Store;
import cn.an.plp.module.mine.AboutActivity;
import cn.an.plp.module.mine.SettingsActivity;
import cn.an.plp.module.mine.TeenagerModeCloseActivity;
import cn.an.plp.module.mine.TeenagerModeOpenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * Built in signIn and kept for the whole test, so sign-out can later be checked on its bottom
     * tabs.
     */
    private MainActivity main;
    /**
     * User id from signUp; the teenager and feedback tests look up server records under it.
     */
    private String userId;

    @Before
    public void signIn() throws Exception {
        // Set before requestConfig runs, so the config the app fetches carries the filing text and
        // link that the about test expects.
        app.server.setBeian("京ICP备12345678号", "https://beian.example/");
        // Registers and signs in a new account through FriendDetailsTest's helper and keeps the
        // returned user id.
        userId = FriendDetailsTest.signUp("openid-mine", "小兔", 2);
        // Blocks until the config request completes, so MainActivity starts with that config
        // already loaded.
        AppRule.await(ApiClient.requestConfig());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Shared with SearchAndVerifyTest. getNextStartedActivity removes the Intent from the shadow's
     * queue, so each call consumes exactly one start. If nothing was started, the Intent is null
     * and the next line throws NullPointerException instead of failing an assertion.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The mine tab's settings row opens the settings screen. */
    private SettingsActivity settings() {
        // Takes the last tab as the mine tab and clicks that tab's view to select it.
        TabLayout tabs = main.findViewById(R.id.bottom_navigation);
        ((View) tabs.getTabAt(tabs.getTabCount() - 1).view).performClick();
        // The short idle lets the tab's content attach before btn_settings is looked up.
        AppRule.idleFor(100);
        main.findViewById(R.id.btn_settings).performClick();
        return next(main, SettingsActivity.class);
    }

    /** A tap on a row; taps are debounced until the looper runs, so it runs before and after. */
    private static void tap(Activity screen, int row) {
        AppRule.idleFor(10);
        screen.findViewById(row).performClick();
        AppRule.idleFor(10);
    }

    @Test
    public void guardianTurnsTeenagerModeOnFromSettings() throws Exception {
        SettingsActivity settings = settings();
        tap(settings, R.id.tv_teenagermode);
        // The teenager screen starts only after the looper runs, so the test waits for a queued
        // Intent before taking it.
        AppRule.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        TeenagerModeOpenActivity open = next(settings, TeenagerModeOpenActivity.class);
        // With no code typed, confirm is disabled; after the four-digit code below is typed, the
        // click goes through.
        assertFalse(open.btnConfirm.isEnabled());
        open.codeEditText.setText("2468");
        open.btnConfirm.performClick();
        // Waits for the success toast, which comes only after the server call returns.
        PhoneLoginTest.toastUntil("开启成功");
        // The server account now holds junior flag 1 and the typed code, and the local preference
        // marks the mode as open.
        Store.Account account = app.server.store.accounts.get(userId);
        assertEquals(1, account.junior);
        assertEquals("2468", account.juniorPassword);
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false));
        assertTrue(open.isFinishing());
        // With the mode already on, the same row must start the close screen instead of the open
        // one.
        tap(settings, R.id.tv_teenagermode);
        AppRule.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(TeenagerModeCloseActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsClearTheCacheAndSignOut() throws Exception {
        SettingsActivity settings = settings();
        // A file placed in the cache directory must be gone after the clear-cache row is tapped.
        File cached = new File(settings.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        tap(settings, R.id.tv_cache);
        // Checked straight after tap, so the clearing has to finish within tap's idles.
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        tap(settings, R.id.tv_logout);
        // Sign-out returns main to its first tab, clears the login session and starts
        // TPLoginActivity.
        assertEquals(0, ((TabLayout) main.findViewById(R.id.bottom_navigation)).getSelectedTabPosition());
        assertNull(MediaApi.getLoginSession());
        assertEquals(TPLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutChecksForAnUpdateAndShowsTheFiling() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.tv_about).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("京ICP备12345678号", about.tvBeianNumber.getText().toString());
        // The filing row opens WebActivity with the link set in signIn as its URL extra.
        about.l_beian.performClick();
        assertEquals("https://beian.example/", shadowOf(about).getNextStartedActivity().getStringExtra(WebActivity.URL));
        // Lets the looper run after the previous click, the debounce that tap describes, so the
        // update click is not dropped.
        AppRule.idleFor(10);
        about.tvUpdate.performClick();
        // The server offers no update yet, so the check ends in the no-update toast.
        PhoneLoginTest.toastUntil(about.getString(R.string.no_update));
        // Once the server offers version 3.0.0, the same tap opens UpdateApkDialog, whose title
        // carries that version name.
        app.server.setUpdate(30, "3.0.0", false);
        about.tvUpdate.performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateApkDialog);
        assertEquals("发现新版本 3.0.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void feedbackIsSentWithItsContact() throws Exception {
        // Feedback opens straight through ActivityNavigator; next checks that the right screen was
        // started.
        ActivityNavigator.openFeedback(main);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        View commit = feedback.findViewById(R.id.tv_title_right);
        // An empty submit is checked straight away, so the no-content toast is already the latest
        // one.
        commit.performClick();
        assertEquals(feedback.getString(R.string.no_feedback_content), ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.editText_description)).setText("消息提示音太小");
        ((TextView) feedback.findViewById(R.id.editText_contact)).setText("13800000000");
        commit.performClick();
        PhoneLoginTest.toastUntil(feedback.getString(R.string.feedback_success));
        // The first stored feedback carries the signed-in user id and both typed fields, and the
        // screen finishes afterwards.
        Store.Feedback sent = app.server.store.feedbacks.get(0);
        assertEquals(userId, sent.userId);
        assertEquals("消息提示音太小", sent.info);
        assertEquals("13800000000", sent.contact);
        assertTrue(feedback.isFinishing());
    }
}

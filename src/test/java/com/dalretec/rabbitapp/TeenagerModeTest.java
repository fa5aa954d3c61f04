/*
 * Robolectric tests of the teenager-mode lock screen for an account whose mode was set with the
 * password 1234. Before each test the account is signed in, the mode is set on the server and the
 * local TEENAGER_MODE_OPEN flag is switched on. lock opens the lock through
 * ActivityNavigator.startTeenagerMode. The tests check that only the right password lifts the
 * mode, both on the server and locally. They also check the customer-service button and the back
 * button.
 */
package com.dalretec.rabbitapp;

import android.app.Activity;
import android.content.Intent;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.api.SettingsApi;
import com.dalretec.rabbitapp.biz.AuthApi;
import com.netease.nim.demo.session.P2PMessageActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.an.plp.module.mine.TeenagerModeCloseActivity;
import cn.an.plp.module.mine.TeenagerModeClosePasswordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeenagerModeTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * Set before each test and used to read the account's junior value in the server store.
     */
    private String userId;

    /** A signed-in account whose guardian set teenager mode with the password 1234. */
    @Before
    public void signInJunior() throws Exception {
        userId = AppRule.await(AuthApi.login("", "openid-teen", "union-teen", "", 0, "")).getUserId();
        AppRule.await(SettingsApi.teenagerModeRequest(userId, "1234", "set"));
        // The local flag is set as well, so the server and the preferences both show the mode as
        // on.
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true);
    }

    private TeenagerModeCloseActivity lock() {
        // A plain activity serves only as the context whose started intent is captured.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startTeenagerMode(context, 1, null);
        Intent intent = shadowOf(context).getNextStartedActivity();
        return Robolectric.buildActivity(TeenagerModeCloseActivity.class, intent).setup().get();
    }

    /**
     * Types the password, clicks submit and waits until a toast with the given text appears.
     */
    private void submit(TeenagerModeClosePasswordActivity screen, String password, String toast) throws Exception {
        screen.code_et_teenagermode_set_password.setText(password);
        screen.btn_teenagermode_set_password.performClick();
        PhoneLoginTest.toastUntil(toast);
    }

    @Test
    public void juniorLeavesTheLockWithTheGuardianPasswordOnly() throws Exception {
        TeenagerModeCloseActivity lock = lock();
        lock.findViewById(R.id.btn_teenagermode).performClick();
        TeenagerModeClosePasswordActivity screen = MineSettingsTest.next(lock, TeenagerModeClosePasswordActivity.class);
        assertEquals(1, screen.type);
        // A wrong password shows 关闭失败, leaves junior at 1 and keeps the screen open.
        submit(screen, "4321", "关闭失败");
        assertEquals(1, app.server.store.accounts.get(userId).junior);
        assertFalse(screen.isFinishing());
        submit(screen, "1234", "关闭成功");
        assertEquals(0, app.server.store.accounts.get(userId).junior);
        // The default passed is true, so only a flag stored as false passes.
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true));
        // The session still needs its info completed, so closing the mode leads to the
        // complete-info screen.
        assertEquals(1, MediaApi.getLoginSession().getNeedCompleteInfo());
        assertEquals(ActivityNavigator.COMPLETE_INFO, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A second read returns null, so exactly one screen was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void customerServiceOpensTheChatWith10000() throws Exception {
        TeenagerModeCloseActivity lock = lock();
        lock.findViewById(R.id.btn_service).performClick();
        // Customer service opens a one-to-one chat with account 10000.
        assertEquals("10000", shadowOf(lock).getNextStartedActivity().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void backFromTheLockGoesToMain() throws Exception {
        TeenagerModeCloseActivity lock = lock();
        lock.findViewById(R.id.tv_title_back).performClick();
        // Back from the lock goes to the main screen and finishes the lock.
        assertEquals(ActivityNavigator.MAIN, shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }
}

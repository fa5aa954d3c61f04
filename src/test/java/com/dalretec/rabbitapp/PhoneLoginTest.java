/*
 * Covers registering and signing in by phone, starting from TPLoginActivity's register button.
 * openRegister and openPhoneLogin walk that chain of screens; other tests reuse them and the tap,
 * type, started and toastUntil helpers, which drive views and idle the looper until an Intent or a
 * toast appears. Accounts are seeded straight into app.server's store. A complete account
 * (nickname, birthday, gender) ends on main, while a new or bare one goes to complete-info or to
 * the settings request. assertSignedInToMain also launches StartActivity again to show the sign-in
 * persists.
 */
package com.dalretec.rabbitapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.rabbitapp.module.StartActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.ui.login.RegisterActivity;
import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.an.plp.module.mine.TeenagerModeCloseActivity;
import cn.an.plp.module.mine.TeenagerModeClosePasswordActivity;
import cn.an.plp.module.login.LoginPhoneActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register and phone sign-in, from the sign-in screen's register button.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    @Rule
    public AppRule app = new AppRule();

    static RegisterActivity openRegister() {
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        // The click handler is called directly with a null view.
        login.onRegisterClicked(null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // ActivityNavigator.REGISTER holds a class name, compared here with the started component.
        assertEquals(ActivityNavigator.REGISTER, next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    static LoginPhoneActivity openPhoneLogin() {
        RegisterActivity register = openRegister();
        // Same direct call with a null view; the next start is the phone sign-in screen.
        register.onPhoneLoginClicked(null);
        return Robolectric.buildActivity(LoginPhoneActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
    }

    /** Taps after the click guard's half second, then lets the screen answer. */
    static void tap(Activity screen, int id) {
        // Calls the guard once and then idles 600 ms, past its half second, so the click below
        // does not land inside the guard's window.
        ClickUtil.isFastClick();
        AppRule.idleFor(600);
        screen.findViewById(id).performClick();
        // The second idle lets the click's request answer and its toast or start come through.
        AppRule.idleFor(600);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static Intent started(final Activity screen) throws Exception {
        // Peeking leaves the Intent queued, so the get below still returns it.
        AppRule.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    static void toastUntil(final String text) throws Exception {
        // Only the newest toast is compared, so callers wait right after the action that should
        // raise it.
        AppRule.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Store.Account account(String phone, String password) {
        // newAccount supplies the user id; only phone and password are set, so the profile stays
        // unfilled.
        Store.Account a = app.server.store.newAccount();
        a.phone = phone;
        a.password = password;
        return a;
    }

    private Store.Account completeAccount(String phone, String password) {
        Store.Account a = account(phone, password);
        a.nickname = "小兔";
        a.birthday = "2000-01-01";
        a.gender = 2;
        return a;
    }

    /** Main finds the signed-in user, and the next start lands on main again. */
    private static void assertSignedInToMain(Intent next, Store.Account account) throws Exception {
        assertEquals(ActivityNavigator.MAIN, next.getComponent().getClassName());
        assertEquals(account.userId, MediaApi.getCurrentUser().getUserId());
        // A fresh StartActivity must also route to main, which shows the sign-in was saved and is
        // not just held by the login screen.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(ActivityNavigator.MAIN, started(start).getComponent().getClassName());
    }

    @Test
    public void registerWithSmsCodeLandsOnCompleteInfo() throws Exception {
        RegisterActivity register = openRegister();
        type(register, R.id.et_phone, "13800000001");
        TextView getCode = register.findViewById(R.id.tv_get_code);
        getCode.performClick();
        toastUntil(register.getString(R.string.code_sent));
        // Gives the countdown time to start, so the code button reads as disabled.
        AppRule.idleFor(100);
        assertFalse(getCode.isEnabled());
        // smsCode returns the code the server issued to this number.
        type(register, R.id.et_code, app.server.smsCode("13800000001"));
        type(register, R.id.et_password, "secret1");
        // The new account has no profile yet, so registering routes to complete-info.
        register.onRegisterClicked(null);
        assertEquals(ActivityNavigator.COMPLETE_INFO, started(register).getComponent().getClassName());
        assertEquals("secret1", app.server.store.byPhone("13800000001").password);
    }

    @Test
    public void passwordLoginChecksPhoneShowsServerErrorThenRoutesOn() throws Exception {
        Store.Account a = completeAccount("13800000002", "secret1");
        LoginPhoneActivity screen = openPhoneLogin();
        // With no phone typed, the phone check fails at once with its toast.
        tap(screen, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etPhone, "13800000002");
        // A wrong password reaches the server, and the server's error text is shown as a toast.
        type(screen, R.id.etVerify, "wrong12");
        tap(screen, R.id.btn_login);
        toastUntil("密码错误");
        type(screen, R.id.etVerify, "secret1");
        tap(screen, R.id.btn_login);
        assertSignedInToMain(started(screen), a);
        assertTrue(screen.isFinishing());
    }

    /** Signed in, but the settings request then fails: the loading closes, the error shows, the form stays. */
    @Test
    public void aFailedSettingsRequestAfterPasswordLoginShowsItsError() throws Exception {
        // Only phone and password are set, so after sign-in the app goes on to the settings
        // request.
        Store.Account a = account("13800000006", "secret1");
        LoginPhoneActivity screen = openPhoneLogin();
        type(screen, R.id.etPhone, "13800000006");
        type(screen, R.id.etVerify, "secret1");
        // Same guard step as tap but without the trailing idle, so the test can make the server
        // fail between the sign-in answer and the settings request.
        ClickUtil.isFastClick();
        AppRule.idleFor(600);
        screen.findViewById(R.id.btn_login).performClick();
        // The server has answered the sign-in (the profile is still to fill in, so the settings come next).
        for (int i = 0; i < 2000 && a.token == null; i++) Thread.sleep(5);
        // Set after the sign-in answer, so the settings request is the one that gets status 500
        // with this message.
        app.server.announce(500, "网络错误", null);
        toastUntil("网络错误");
        // On that failure the loading dialog must close and the screen must stay open.
        assertFalse(screen.phonePwdView.loadingDialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void smsCodeLoginStartsCountdownAndSignsInNewNumber() throws Exception {
        LoginPhoneActivity screen = openPhoneLogin();
        // Switches the form to code login, which hides the reset-password link.
        tap(screen, R.id.tvChangeLogin);
        assertEquals(View.GONE, screen.findViewById(R.id.tvResetPwd).getVisibility());
        type(screen, R.id.etPhone, "13800000003");
        tap(screen, R.id.tvGetCode);
        toastUntil(screen.getString(R.string.code_sent));
        AppRule.idleFor(100);
        assertFalse(screen.findViewById(R.id.tvGetCode).isEnabled());
        type(screen, R.id.etVerify, app.server.smsCode("13800000003"));
        // The number has no account yet, so code sign-in creates one and routes to complete-info.
        tap(screen, R.id.btn_login);
        assertEquals(ActivityNavigator.COMPLETE_INFO, started(screen).getComponent().getClassName());
        assertEquals("13800000003", app.server.store.byPhone("13800000003").phone);
    }

    @Test
    public void juniorAccountSignsInByCodeThroughTheTeenagerLock() throws Exception {
        Store.Account a = completeAccount("13800000004", "secret1");
        // Junior flag 1 with a lock code puts the account in teenager mode on the server.
        a.junior = 1;
        a.juniorPassword = "1234";
        LoginPhoneActivity screen = openPhoneLogin();
        tap(screen, R.id.tvChangeLogin);
        type(screen, R.id.etPhone, "13800000004");
        tap(screen, R.id.tvGetCode);
        toastUntil("验证码已发送");
        type(screen, R.id.etVerify, app.server.smsCode("13800000004"));
        tap(screen, R.id.btn_login);
        // Sign-in starts the close screen with type 1 and sets the local teenager flag, instead of
        // going to main.
        Intent lock = started(screen);
        assertEquals(TeenagerModeCloseActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(1, lock.getIntExtra("type", 0));
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false));
        TeenagerModeCloseActivity close = Robolectric.buildActivity(TeenagerModeCloseActivity.class, lock).setup().get();
        // The close button opens the password screen, and the correct lock code finishes the
        // sign-in to main.
        close.findViewById(R.id.btn_teenagermode).performClick();
        TeenagerModeClosePasswordActivity unlock = Robolectric.buildActivity(TeenagerModeClosePasswordActivity.class,
                shadowOf(close).getNextStartedActivity()).setup().get();
        unlock.code_et_teenagermode_set_password.setText("1234");
        unlock.btn_teenagermode_set_password.performClick();
        assertSignedInToMain(started(unlock), a);
    }

    @Test
    public void inlinePhoneLoginSignsInToMain() throws Exception {
        completeAccount("13800000005", "secret1");
        // A different class with the same simple name, from the rabbitapp login package, which has
        // its own onLoginClicked.
        com.dalretec.rabbitapp.module.login.LoginPhoneActivity screen =
                Robolectric.buildActivity(com.dalretec.rabbitapp.module.login.LoginPhoneActivity.class).setup().get();
        screen.onLoginClicked(null);
        // With both fields empty, the phone toast shows at once.
        assertEquals(screen.getString(R.string.input_correct_phone_please), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_phone, "13800000005");
        type(screen, R.id.et_password, "secret1");
        screen.onLoginClicked(null);
        assertEquals(ActivityNavigator.MAIN, started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}

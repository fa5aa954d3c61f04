/*
 * Checks the forgotten-password path. An account with a known phone and password is seeded in the
 * server store, and the phone sign-in screen's reset link opens SetPasswordActivity. There the SMS
 * code the server issued is typed back with a new password twice. Passing means the stored
 * password on that same account was replaced.
 */
package com.dalretec.rabbitapp;

import android.content.Intent;

import cn.an.plp.module.login.LoginPhoneActivity;
import cn.an.plp.module.mine.SetPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static com.dalretec.rabbitapp.PhoneLoginTest.tap;
import static com.dalretec.rabbitapp.PhoneLoginTest.toastUntil;
import static com.dalretec.rabbitapp.PhoneLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        // The final assertion reads this same object, so the server's reset has to change it in
        // place.
        Store.Account account = app.server.store.newAccount();
        account.phone = "13800000009";
        account.password = "old123";
        LoginPhoneActivity login = PhoneLoginTest.openPhoneLogin();
        tap(login, R.id.tvResetPwd);
        Intent next = shadowOf(login).getNextStartedActivity();
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        type(screen, R.id.et_phone, "13800000009");
        tap(screen, R.id.tv_send_code);
        // Waiting for the sent toast means the server has issued a code, so smsCode below can
        // return it for this number.
        toastUntil(screen.getString(R.string.code_sent));
        type(screen, R.id.et_code, app.server.smsCode("13800000009"));
        type(screen, R.id.et_pwd_new, "new123");
        type(screen, R.id.et_pwd_sure, "new123");
        tap(screen, R.id.btn_commit);
        toastUntil(screen.getString(R.string.password_reset_success));
        assertEquals("new123", account.password);
    }
}

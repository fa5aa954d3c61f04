/*
 * Phone registration screen: its click handlers request an SMS code and then send the phone, code
 * and password to LoginApi.register. A loading dialog covers each request and is dismissed on both
 * success and error, and errors show the server's message as a toast. A sent code starts a
 * countdown on the get-code view. A successful registration continues through
 * ActivityNavigator.startAfterLogin and closes this screen, while back leads to the login screen
 * rather than the previous one.
 */
package com.dalretec.rabbitapp.ui.login;

import android.view.View;
import android.widget.EditText;

import com.dalretec.apppublicmodule.widget.LoadingDialog;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.api.LoginApi;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

import cn.an.plp.module.login.LoginPhoneActivity;
import net.EmptyResult;
import timer.CodeCountDownTimer;

/**
 * Registers a phone number with an SMS code and a password, then goes on as after a sign-in; its
 * link leads to phone sign-in.
 */
public class RegisterActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private CodeCountDownTimer countDownTimer;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.phone_register);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        // 60000 ms in 1000 ms steps, so 60 ticks; it is started only once a code has been sent.
        countDownTimer = new CodeCountDownTimer(this, 60000, 1000, findViewById(R.id.tv_get_code));
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void init() {
    }

    public void onGetCodeClicked(View view) {
        loadingDialog.show();
        // The phone is trimmed and sent as typed, and a failed send leaves the countdown
        // untouched.
        LoginApi.sendCode(etPhone.getText().toString().trim()).subscribe(new ApiCallback<EmptyResult>() {
            @Override
            public void onSuccess(EmptyResult data) {
                loadingDialog.dismiss();
                countDownTimer.start();
                ToastUtil.showToastRes(R.string.code_sent);
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    public void onRegisterClicked(View view) {
        loadingDialog.show();
        // Phone and code are trimmed but the password is not, so spaces typed in it are sent as
        // part of it.
        LoginApi.register(etPhone.getText().toString().trim(), etCode.getText().toString().trim(),
                etPassword.getText().toString()).subscribe(new ApiCallback<LoginSession>() {
            @Override
            public void onSuccess(LoginSession session) {
                loadingDialog.dismiss();
                // The returned session is not used here; the next screen is chosen by
                // startAfterLogin.
                ActivityNavigator.startAfterLogin(RegisterActivity.this, null);
                finish();
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    public void onPhoneLoginClicked(View view) {
        // Finishing keeps this screen from sitting beneath the sign-in screen.
        ActivityNavigator.start(this, LoginPhoneActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the login screen and closes this one, rather than returning to whatever
        // screen came before.
        ActivityNavigator.startLogin(this);
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer and dismissing the dialog stops them acting on a destroyed screen
        // and avoids a leaked dialog window.
        countDownTimer.cancel();
        loadingDialog.dismiss();
        super.onDestroy();
    }
}

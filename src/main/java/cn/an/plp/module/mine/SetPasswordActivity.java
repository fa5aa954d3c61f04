/*
 * Screen for resetting a password by phone verification. Taps on the send-code view and on the
 * commit button both enter commit. commit checks the phone, then either asks SetPasswordPresenter
 * for a code, or validates the code and passwords before asking it to reset. The presenter answers
 * through the VerifyCodeView callbacks: getCodeSuccess starts the countdown, onPasswordReset
 * leaves the screen and onTipMsg shows a message. Each callback dismisses the loading dialog shown
 * before the request. init must run before any tap, since commit and the callbacks use the dialog,
 * presenter and timer it creates.
 */
package cn.an.plp.module.mine;

import com.pingan.baselibs.base.ActivityStackManager;

import com.pingan.baselibs.utils.ToastUtil;

import app.view.VerifyCodeView;

import com.dalretec.rabbitapp.module.MainTabSwitcher;

import cn.an.plp.mvp.presenter.SetPasswordPresenter;

import com.dalretec.apppublicmodule.widget.LoadingDialog;

import timer.CodeCountDownTimer;

import com.dalretec.rabbitapp.ActivityNavigator;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalretec.rabbitapp.module.MainActivity;
import cn.an.plp.module.login.LoginPhoneActivity;
import cn.tillusory.tiui.R;

import com.pingan.baselibs.base.BaseActivity;

public class SetPasswordActivity extends BaseActivity implements VerifyCodeView {

    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.et_pwd_new)
    public EditText et_pwd_new;
    @BindView(R.id.et_pwd_sure)
    public EditText et_pwd_sure;
    @BindView(R.id.tv_send_code)
    public TextView tv_send_code;

    public CodeCountDownTimer countDownTimer;
    public SetPasswordPresenter presenter;
    public LoadingDialog loadingDialog;

    /**
     * Shared handler for both views. The phone check runs first, so a trimmed input shorter than
     * 11 characters, such as "1380013" with 7, blocks both sending a code and committing.
     */
    @OnClick({R.id.tv_send_code, R.id.btn_commit})
    public void commit(View view) {
        String phone = et_phone.getText().toString().trim();
        if (phone.length() < 11) {
            ToastUtil.showToastRes(R.string.phone_invalid);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_send_code:
                loadingDialog.show();
                presenter.sendCode(phone);
                break;
            case R.id.btn_commit:
                // Unlike the phone, the code and both passwords are not trimmed, so spaces count
                // toward the six-character minimum and the equality check.
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToastRes(R.string.code_empty);
                    return;
                }
                String pwdNew = et_pwd_new.getText().toString();
                if (pwdNew.length() < 6) {
                    ToastUtil.showToastRes(R.string.password_min_length);
                    return;
                }
                String pwdSure = et_pwd_sure.getText().toString();
                if (!pwdNew.equals(pwdSure)) {
                    ToastUtil.showToastRes(R.string.password_mismatch);
                    return;
                }
                loadingDialog.show();
                presenter.resetPassword(phone, code, pwdNew);
                break;
        }
    }

    /**
     * 获取验证码成功，开始倒计时
     */
    @Override
    public void getCodeSuccess() {
        loadingDialog.dismiss();
        // The countdown runs 60 s in 1 s ticks on tv_send_code; see init.
        countDownTimer.start();
        ToastUtil.showToastRes(R.string.code_sent);
    }

    /**
     * 密码重置成功
     */
    @Override
    public void onPasswordReset() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showToastRes(R.string.password_reset_success);

        // When MainActivity is already on the stack, the screen switches it to tab 0 and finishes.
        // Otherwise onBackPressed opens LoginPhoneActivity before finishing.
        if (ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
            MainTabSwitcher.switchTo(0); // 栈中已有MainActivity时切换到第一个标签页
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.set_password_title);
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(this, R.string.password_resetting);
        presenter = new SetPasswordPresenter(this);
        // 60000 ms in 1000 ms steps gives 60 ticks shown on tv_send_code. That view is read here,
        // so the view binding has to be in place before init runs.
        countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L, tv_send_code);
    }

    @Override
    public void onTipMsg(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the phone login screen rather than the previous activity, and
        // onPasswordReset reuses this path.
        ActivityNavigator.start(this, LoginPhoneActivity.class);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating tv_send_code once the activity is
        // destroyed. The null checks cover a destroy that happens before init created these
        // objects.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}

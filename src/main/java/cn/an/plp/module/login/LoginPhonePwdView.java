/*
 * A phone-number and password login form that shares view_login_phone with the code view, and init
 * retitles it for password entry. Every click goes through onClick. The login tap checks the
 * number and password, shows the loading dialog and calls PhoneLoginPresenter.loginByPassword,
 * which reports back through this view's LoginViewCallback methods. On success,
 * navigateByTeenagerMode loads settings, stores the teenager-mode flag and picks the next screen.
 * The toggle link asks the listener for login type 1.
 */
package cn.an.plp.module.login;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.ToastUtil;

import com.dalretec.modellib.api.SettingsApi;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.an.plp.module.mine.SetPasswordActivity;
import cn.an.plp.mvp.presenter.PhoneLoginPresenter;
import com.dalretec.rabbitapp.ui.login.RegisterActivity;
import cn.tillusory.tiui.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.SystemSettings;

import com.dalretec.apppublicmodule.widget.LoadingDialog;

import app.view.LoginViewCallback;

import listener.OnLoginTypeChangeListener;

import com.pingan.baselibs.utils.AnalyticsUtil;

import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.callback.ApiSubscriber;

import com.dalretec.rabbitapp.ActivityNavigator;

public class LoginPhonePwdView extends BaseFrameView implements LoginViewCallback {
    @BindView(R.id.tvClickRegister)
    public TextView mTvClickRegister;
    @BindView(R.id.etPhone)
    public EditText mEtPhone;
    @BindView(R.id.etVerify)
    public EditText etVerify;
    @BindView(R.id.tvChangeLogin)
    public TextView tvChangeLogin;

    /**
     * Created in init; closed by onTipMsg or on detach.
     */
    public LoadingDialog loadingDialog;
    /**
     * Cleared on detach, so a detached form no longer switches login type.
     */
    public OnLoginTypeChangeListener callBack;
    public PhoneLoginPresenter presenter;
    /**
     * Null unless setDeviceToken was called before the login tap.
     */
    public String deviceToken;

    public LoginPhonePwdView(@NonNull Context context) {
        super(context);
    }

    public LoginPhonePwdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhonePwdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_login_phone;
    }

    @Override
    public void init() {
        // Only the toggle text and the hint change; unlike the code view, the reset link stays
        // visible and the input type is left as the layout sets it.
        tvChangeLogin.setText(R.string.login_by_code);
        etVerify.setHint(R.string.password_min_length);
        loadingDialog = new LoadingDialog(getContext());
        presenter = new PhoneLoginPresenter(this);
    }

    @OnClick({R.id.tvClickRegister, R.id.tvChangeLogin, R.id.tvResetPwd, R.id.btn_login})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch, so one tap sends one login.
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvChangeLogin:
                if (callBack != null) {
                    // Type 1 switches to code login; the code view sends 2 for the reverse.
                    callBack.onChangeLoginType(1);
                }
                break;

            // Opens SetPasswordActivity and finishes the host activity.
            case R.id.tvResetPwd:
                if (getContext() != null) {
                    ActivityNavigator.start(getContext(), SetPasswordActivity.class);
                    ((Activity)getContext()).finish();
                }
                break;

            case R.id.tvClickRegister:
                if (getContext() != null) {
                    ActivityNavigator.start(getContext(), RegisterActivity.class);
                    ((Activity)getContext()).finish();
                }
                break;

            case R.id.btn_login:
                if (!checkInput()) {
                    return;
                }
                // The analytics event fires only after the input passes checkInput.
                AnalyticsUtil.onEvent(getContext(), "LOGIN_Click");
                // The dialog is shown only when it is not already up and the host activity is
                // still alive.
                if (loadingDialog != null && !loadingDialog.isShowing() &&
                        !((Activity) getContext()).isDestroyed() && !((Activity) getContext()).isFinishing()) {
                    loadingDialog.show();
                }
                // The raw field text is sent, and the password is never trimmed.
                presenter.loginByPassword(mEtPhone.getText().toString(), etVerify.getText().toString(), deviceToken);
                break;

            // Other ids fall through with no action.
            default:
        }
    }

    /**
     * The phone is trimmed and must be 11 or more characters; the password is not trimmed and must
     * be 6 or more, so "12345" fails but " 12345" passes because the space counts.
     */
    public final boolean checkInput() {
        String phone = mEtPhone.getText().toString().trim();
        if (phone.length() < 11) {
            ToastUtil.showToastRes(R.string.phone_invalid);
            return false;
        }

        String pwd = etVerify.getText().toString();
        if (pwd.length() < 6) {
            ToastUtil.showToastRes(R.string.password_min_length);
            return false;
        }
        return true;
    }

    @Override
    public void destroyView() {
        // Only delegates; the dialog is handled on detach.
        super.destroyView();
    }

    /**
     * The dialog is dismissed before super so it does not outlive the window.
     */
    @Override
    public void onDetachedFromWindow() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        callBack = null;
        super.onDetachedFromWindow();
    }

    /**
     * The token is ignored; type 0 takes the after-verify route.
     */
    @Override
    public void onVerifySuccess(String verifyToken) {
        navigateByTeenagerMode(0);
    }

    /**
     * Unlike the code view, the dialog is not dismissed here, so it stays up while settings load
     * and is closed by onTipMsg or on detach.
     */
    @Override
    public void onLoginSuccess() {
        navigateByTeenagerMode(1);
    }

    /**
     * Left empty, since this form never requests a code.
     */
    @Override
    public void getCodeSuccess() {

    }

    /**
     * 跳转
     */
    public final void navigateByTeenagerMode(int type) {
        // A settings fetch is made on every success; an error goes to onTipMsg and leaves the user
        // here.
        SettingsApi.getSettings(false)
                .subscribe(new ApiSubscriber<SystemSettings>() {
                    @Override
                    public void onError(Throwable t) {
                        onTipMsg(ExceptionHandler.getErrorMessage(t));
                    }

                    @Override
                    public void onSafeNext(SystemSettings settings) {
                        // Only junior == 1 stores true for TEENAGER_MODE_OPEN.
                        int junior = settings.realmGet$junior();
                        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, junior == 1);
                        // Type 1 means after login; any other value means after verify. Teenager
                        // mode keeps this activity open, and the other route finishes it. On
                        // failure onError shows the error and the user stays on this form.
                        if (type == 1) {
                            if (getContext() != null) {
                                if (junior == 1) {
                                    ActivityNavigator.startTeenagerMode(getContext(), 1, null);
                                } else {
                                    ActivityNavigator.startAfterLogin(getContext(), null);
                                    ((Activity)getContext()).finish();
                                }
                            }
                        } else {
                            if (getContext() != null) {
                                if (junior == 1) {
                                    ActivityNavigator.startTeenagerMode(getContext(), 2, null);
                                } else {
                                    ActivityNavigator.startAfterVerify(getContext());
                                    ((Activity)getContext()).finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Closes any open dialog, then shows the message for both presenter and settings errors.
     */
    @Override
    public void onTipMsg(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showMessage(msg);
    }

    /**
     * Pass null to stop login-type switching.
     */
    public void setCallBack(OnLoginTypeChangeListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Must be called before the login tap for the token to be sent.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}

/*
 * A phone-number and SMS-code login form on the shared view_login_phone layout, which init
 * retitles and reconfigures for code entry. Every click goes through onClick. Requesting a code
 * and logging in both show the loading dialog and hand off to PhoneLoginPresenter, which reports
 * back through this view's LoginViewCallback methods. On login or verify success,
 * navigateByTeenagerMode loads system settings, stores the teenager-mode flag and picks the next
 * screen. The dialog, presenter and timer stay null until init runs.
 */
package cn.an.plp.module.login;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.ToastUtil;

import com.dalretec.modellib.api.SettingsApi;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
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

import timer.CodeCountDownTimer;

import com.pingan.baselibs.utils.AnalyticsUtil;

import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.callback.ApiSubscriber;

import com.dalretec.rabbitapp.ActivityNavigator;

public class LoginPhoneCodeView extends BaseFrameView implements LoginViewCallback {
    @BindView(R.id.tvClickRegister)
    public TextView mTvClickRegister;
    @BindView(R.id.tvGetCode)
    public TextView tvGetCode;
    @BindView(R.id.tvResetPwd)
    public TextView tvResetPwd;
    @BindView(R.id.tvChangeLogin)
    public TextView tvChangeLogin;
    @BindView(R.id.etPhone)
    public EditText mEtPhone;
    @BindView(R.id.etVerify)
    public EditText etVerify;

    /**
     * Created in init and dismissed on a result, an error or detach, so at most one request shows
     * a spinner at a time.
     */
    public LoadingDialog loadingDialog;
    /**
     * Set through setCallBack and cleared on detach, so a detached form no longer switches login
     * type.
     */
    public OnLoginTypeChangeListener callBack;
    public PhoneLoginPresenter presenter;
    /**
     * Started only from getCodeSuccess, so the countdown runs only after the server accepted a
     * code request.
     */
    public CodeCountDownTimer countDownTimer;
    public String deviceToken;

    public LoginPhoneCodeView(@NonNull Context context) {
        super(context);
    }

    public LoginPhoneCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhoneCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        // The password view inflates the same layout, and each view's init sets the labels and
        // hints that tell the two apart.
        return R.layout.view_login_phone;
    }

    @Override
    public void init() {
        // In code mode the reset-password link is hidden and the code field takes digits only.
        tvResetPwd.setVisibility(GONE);
        tvGetCode.setText(R.string.get_vert_code);
        etVerify.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvChangeLogin.setText(R.string.login_by_password);
        etVerify.setHint(R.string.please_input_vert_code);
        loadingDialog = new LoadingDialog(getContext());
        presenter = new PhoneLoginPresenter(this);
        // The context is cast to Activity, so this view must live in an Activity or init throws
        // ClassCastException; the timer runs 60000 ms in 1000 ms ticks, which is 60 ticks on
        // tvGetCode.
        countDownTimer = new CodeCountDownTimer((Activity) getContext(), 60000, 1000, tvGetCode);
    }

    @OnClick({R.id.tvClickRegister, R.id.tvGetCode, R.id.tvResetPwd, R.id.tvChangeLogin, R.id.btn_login})
    public void onClick(View view) {
        // Rapid repeat clicks are dropped before any branch runs, so one tap can't send two
        // requests.
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvGetCode:
                String phone = mEtPhone.getText().toString().trim();
                // Only the trimmed length is tested: any text of 11 or more characters passes, and
                // a 10-character entry stops here with a toast and no request.
                if (phone.length() < 11) {
                    ToastUtil.showToastRes(R.string.phone_invalid);
                    return;
                }
                // The dialog is shown only if it is not already up and the host activity is
                // neither destroyed nor finishing, since showing a dialog on a dead window fails.
                if (loadingDialog != null && !loadingDialog.isShowing() &&
                        !((Activity) getContext()).isDestroyed() && !((Activity) getContext()).isFinishing()) {
                    loadingDialog.show();
                }
                // The trimmed number is sent, and the countdown starts only when the presenter
                // calls getCodeSuccess.
                presenter.requestCode(phone);
                break;

            // Login button. checkInput must pass before the request. deviceToken stays null unless
            // setDeviceToken was called.
            case R.id.btn_login:
                if (!checkInput()) {
                    return;
                }
                AnalyticsUtil.onEvent(getContext(), "CODE_LOGIN_Click");
                if (loadingDialog != null && !loadingDialog.isShowing() &&
                        !((Activity) getContext()).isDestroyed() && !((Activity) getContext()).isFinishing()) {
                    loadingDialog.show();
                }
                // The raw field text is sent here, not the trimmed values that checkInput tested.
                presenter.loginByCode(mEtPhone.getText().toString(), etVerify.getText().toString(), deviceToken);
                break;

            // Asks the listener to switch to type 2; the password view sends 1 for the reverse
            // switch.
            case R.id.tvChangeLogin:
                if (callBack != null) {
                    callBack.onChangeLoginType(2);
                }
                break;

            // Reached only if tvResetPwd is shown again, since init hides it; it opens
            // SetPasswordActivity and finishes the host activity.
            case R.id.tvResetPwd:
                if (getContext() != null) {
                    ActivityNavigator.start(getContext(), SetPasswordActivity.class);
                    ((Activity)getContext()).finish();
                }
                break;

            // Opens registration and finishes the host activity, so Back does not return to this
            // form.
            case R.id.tvClickRegister:
                if (getContext() != null) {
                    ActivityNavigator.start(getContext(), RegisterActivity.class);
                    ((Activity)getContext()).finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Stops at the first failing field and shows its toast: the phone must be 11 or more
     * characters after trimming, and the code must be non-empty after trimming, so "   " fails.
     */
    public final boolean checkInput() {
        String phone = mEtPhone.getText().toString().trim();
        if (phone.length() < 11) {
            ToastUtil.showToastRes(R.string.phone_invalid);
            return false;
        }

        String code = etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastRes(R.string.code_empty);
            return false;
        }
        return true;
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }

    /**
     * The listener is cleared and the dialog dismissed before super, so the dialog does not
     * outlive the view's window.
     */
    @Override
    public void onDetachedFromWindow() {
        callBack = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The verify token is ignored; type 0 takes the after-verify route in navigateByTeenagerMode.
     */
    @Override
    public void onVerifySuccess(String verifyToken) {
        navigateByTeenagerMode(0);
    }

    /**
     * The countdown starts before the dialog closes, so tvGetCode starts counting as the spinner
     * goes away.
     */
    @Override
    public void getCodeSuccess() {
        countDownTimer.start();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showToastRes(R.string.code_sent);
    }

    /**
     * The dialog is closed before settings load, so the user sees no spinner during that second
     * request.
     */
    @Override
    public void onLoginSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        navigateByTeenagerMode(1);
    }

    /**
     * 跳转
     */
    public final void navigateByTeenagerMode(int type) {
        // A settings fetch is made on every success, so navigation waits for it; an error goes to
        // onTipMsg and leaves the user on this form.
        SettingsApi.getSettings(false)
                .subscribe(new ApiSubscriber<SystemSettings>() {
                    @Override
                    public void onError(Throwable t) {
                        onTipMsg(ExceptionHandler.getErrorMessage(t));
                    }

                    @Override
                    public void onSafeNext(SystemSettings settings) {
                        // Only junior == 1 stores true for TEENAGER_MODE_OPEN, so 0 or any other
                        // value stores false.
                        int junior = settings.realmGet$junior();
                        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, junior == 1);
                        // Type 1 means after login; any other value means after verify. Teenager
                        // mode opens its screen with 1 or 2 and leaves this activity open.
                        // Otherwise the next screen starts and this activity finishes. On failure
                        // onError shows the error and the user stays on this form.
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
     * Used for presenter errors and for the settings onError, so it closes any open dialog before
     * showing the message.
     */
    @Override
    public void onTipMsg(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showMessage(msg);
    }

    /**
     * Pass null to stop login-type switching; onDetachedFromWindow does the same.
     */
    public void setCallBack(OnLoginTypeChangeListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Must be called before the login tap for the token to go with loginByCode.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}

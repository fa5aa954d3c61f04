/*
 * Hosts phone login by swapping a code-login view and a password-login view inside one
 * FrameLayout. Each view is created on first use and then reused. Every switch clears the
 * container, gives the view the stored device token and this activity as its login-type callback,
 * and adds it back. Back navigation returns to the main login screen, and onDestroy tears down
 * whichever views were created.
 */
package cn.an.plp.module.login;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.tillusory.tiui.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import listener.OnLoginTypeChangeListener;

import com.dalretec.rabbitapp.ActivityNavigator;

import com.pingan.baselibs.utils.AnalyticsUtil;

/**
 * @ClassName LoginPhoneActivity
 * @Description 手机号登录
 */
public class LoginPhoneActivity extends BaseActivity implements OnLoginTypeChangeListener {
    @BindView(R.id.fl_content)
    public FrameLayout fl_content;
    public String deviceToken;

    public LoginPhoneCodeView phoneCodeView;//验证码登录界面
    public LoginPhonePwdView phonePwdView;//手机密码登录界面

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.phone_login));
        //统计事件点
        AnalyticsUtil.onEvent(this, "LOGIN_INDEX_ENTER");
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
    }

    @Override
    public void init() {
        // Opens with the password view.
        switchLoginView(2);
    }

    /**
     * 切换登录方式
     *
     * @param loginType 登录方式，1 为验证码登录
     */
    public final void switchLoginView(int loginType) {
        // Only type 1 selects the code view; any other value, such as 2, selects the password
        // view.
        boolean isCode = loginType == 1;
        setTitle(isCode ? R.string.code_login : R.string.phone_login);
        // The container holds only the active view, so the other view is detached but kept for
        // reuse.
        fl_content.removeAllViews();
        if (isCode) {
            if (phoneCodeView == null) {
                phoneCodeView = new LoginPhoneCodeView(this);
            }
            phoneCodeView.setDeviceToken(deviceToken);
            phoneCodeView.setCallBack(this);
            fl_content.addView(phoneCodeView);
        } else {
            if (phonePwdView == null) {
                phonePwdView = new LoginPhonePwdView(this);
            }
            phonePwdView.setDeviceToken(deviceToken);
            phonePwdView.setCallBack(this);
            fl_content.addView(phonePwdView);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityNavigator.startLogin(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Routed through onBackPressed, so it also opens the login screen and finishes this page.
        onBackPressed();
    }

    @Override
    public void onChangeLoginType(int loginType) {
        switchLoginView(loginType);
    }

    @Override
    public void onDestroy() {
        // Only views that were created are torn down; a view never shown stays null.
        if (phoneCodeView != null) {
            phoneCodeView.destroyView();
        }
        if (phonePwdView != null) {
            phonePwdView.destroyView();
        }
        super.onDestroy();
    }
}

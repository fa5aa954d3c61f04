/*
 * Signs in with a phone number and password and sends the user on to either the complete-info
 * screen or the main screen. initView styles the status bar and title bar and prepares the loading
 * dialog. onLoginClicked checks the inputs, calls LoginApi.login and, if needed, follows it with a
 * user info request; a completion flag is checked twice, once on the session and once on the
 * fetched user info. Back navigation and the register link both leave this screen by starting
 * another one and finishing.
 */
package com.dalretec.rabbitapp.module.login;

import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.StatusBarUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.TitleLayout;
import com.dalretec.apppublicmodule.widget.LoadingDialog;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiErrorHelper;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.api.LoginApi;
import com.dalretec.rabbitapp.ui.login.RegisterActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class LoginPhoneActivity extends BaseActivity {
    private LoadingDialog loadingDialog;

    @BindView(R.id.tv_click_register)
    TextView mTvClickRegister;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initView() {
        // The title bar is colored blue with a white title and a white back icon, so the status
        // bar text is switched away from black.
        isStatusBarTextBlack = false;
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), 0);
        setBack();
        setTitle(getString(R.string.phone_login));
        TitleLayout titleBar = getTitleBar();
        titleBar.setBackIcon(R.mipmap.ic_back_white);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_11b5fe));
        titleBar.setIconColor(R.color.blue_11b5fe);
        titleBar.tvTitle.setTextColor(0xffffffff);
        titleBar.setTitleColor(R.color.white);

        // Underlines the register prompt so it reads as a link.
        mTvClickRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvClickRegister.getPaint().setAntiAlias(true);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void init() {

    }

    @Override
    public void onBackPressed() {
        ActivityNavigator.startLogin(LoginPhoneActivity.this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    public void onLoginClicked(View view) {
        String mobile = mEtPhone.getText().toString().trim();
        // Only the length of the trimmed input is checked. For example, a 10-character entry is
        // rejected, while any 11 or more characters pass.
        if (mobile.length() < 11) {
            ToastUtil.showToastRes(R.string.input_correct_phone_please);
            return;
        }
        String password = mEtPassword.getText().toString();
        // The password is not trimmed, so spaces count toward the 6-character minimum.
        if (password.length() < 6) {
            ToastUtil.showToastRes(R.string.input_correct_password_please);
            return;
        }
        loadingDialog.show();
        // The login session decides the next step: an incomplete profile skips the user info
        // request entirely.
        LoginApi.login(mobile, password).flatMap(new Function<LoginSession, ObservableSource<UserInfo>>() {
            @Override
            public ObservableSource<UserInfo> apply(LoginSession session) throws Exception {
                if (session.getNeedCompleteInfo() == 1) {
                    ActivityNavigator.startCompleteInfo(LoginPhoneActivity.this, null);
                    finish();
                    loadingDialog.dismiss();
                    // Returning an empty stream means the success consumer below never runs on
                    // this path, so navigation, finish and dismiss happen here instead.
                    return Observable.empty();
                } else {
                    return MediaApi.requestUserInfo(session.getUserId()).toObservable();
                }
            }
        })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo info) throws Exception {
                        // The fetched user info can still require completion even when the session
                        // did not, so the flag is checked again here.
                        if(info.getNeedComplete() == 1){
                            ActivityNavigator.startCompleteInfo(LoginPhoneActivity.this, null);
                        }else{
                            ActivityNavigator.startMain(LoginPhoneActivity.this);
                        }
                        finish();
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // ApiErrorHelper turns any failure, from either request, into the text
                        // shown to the user.
                        ToastUtil.showToast(ApiErrorHelper.getErrorMessage(e));
                        loadingDialog.dismiss();
                    }
                });
    }

    public void onForgetPSClicked(View view) {
    }

    /**
     * Opens registration and closes this screen, so returning from registration does not come back
     * here.
     */
    public void onClickRegister(View view) {
        ActivityNavigator.start(this, RegisterActivity.class);
        finish();
    }
}

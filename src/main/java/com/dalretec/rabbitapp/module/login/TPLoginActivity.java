/*
 * Runs the login screen for third-party accounts. initView shows or hides the two login buttons
 * from the cached channel settings. init either completes a login whose account data arrived in
 * the intent or sends an already known user onward. The WX and QQ buttons only start other
 * activities; account data is read from an intent reaching init or onNewIntent, where handleIntent
 * turns it into AuthApi.login arguments for doLogin. doLogin chains login with a user lookup and
 * navigates to profile completion or main, keeping its subscription in loginRequest so onDestroy
 * can cancel it.
 */
package com.dalretec.rabbitapp.module.login;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.StatusCode;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.StatusBarUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.ChannelInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.biz.AuthApi;
import com.dalretec.rabbitapp.thirdparty.qq.QQActionActivity;
import com.dalretec.rabbitapp.thirdparty.wx.WXActionActivity;
import com.dalretec.rabbitapp.utils.UploadUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class TPLoginActivity extends BaseActivity {

    /**
     * Intent key under which a TPUserInfo is read; a non-null value with no logout reason starts a
     * login.
     */
    public static final String USER_INFO_EXTRA = "userInfo";
    /**
     * Intent key for the logout reason: 0 means none, and StatusCode.KICKOUT's value makes init
     * show the kick-out dialog.
     */
    public static final String LOGOUT_EXTRA = "logout";

    @BindView(R.id.fr_wenxin)
    Button fr_wenxin;
    @BindView(R.id.fr_qq)
    Button fr_qq;

    /**
     * Set by handleIntent from each intent it reads and tested in init right after, so init must
     * call handleIntent first.
     */
    private int logoutType = 0;

    ChannelList loginInfo;

    /**
     * Held so onDestroy can dispose a login still in flight.
     */
    private Disposable loginRequest;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_tplogin_layout;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        isStatusBarTextBlack = false;
        StatusBarUtils.setStatusBarColor(this, 0);

        TextView tvTip = findViewById(R.id.tv_agreement);
        tvTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tvTip.getPaint().setAntiAlias(true);

        // For example, a channel limit of 1 hides both buttons; any other limit, or a null
        // channelInfo, shows them; no ChannelList at all hides them.
        loginInfo = ApiClient.getChannelList();
        if (loginInfo != null) {
            ChannelInfo channelInfo = loginInfo.getChannelInfo();
            boolean limited = false;
            if (channelInfo != null && channelInfo.getLimit() == 1)
                limited = true;
            // The flag is stored under SpKey.LIMITED and read straight back, so the buttons follow
            // whatever value the store returns.
            PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.LIMITED, limited);
            boolean isLimited = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LIMITED, false);
            fr_wenxin.setVisibility(isLimited ? View.GONE : View.VISIBLE);
            fr_qq.setVisibility(isLimited ? View.GONE : View.VISIBLE);
        } else {
            fr_wenxin.setVisibility(View.GONE);
            fr_qq.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        //判断第三方登陆信息
        if (!handleIntent(getIntent())) {
            LoginSession loginSession;
            UserInfo userInfo = MediaApi.getCurrentUser();
            // With no login from the intent and no logout reason, a current user skips this
            // screen: needComplete 1 opens profile completion, anything else opens main.
            if (logoutType == 0) {
                if (userInfo != null) {
                    if (userInfo.getNeedComplete() == 1)
                        ActivityNavigator.startCompleteInfo(this, null);
                    else
                        ActivityNavigator.startMain(this);
                    finish();
                } else {
                    // With no current user, a saved session still needing completion reopens
                    // profile completion; otherwise the screen stays open for a login.
                    loginSession = MediaApi.getLoginSession();
                    if (loginSession != null) {
                        if (loginSession.getNeedCompleteInfo() == 1) {
                            ActivityNavigator.startCompleteInfo(this, null);
                            finish();
                        }
                    }
                }
            } else {
                // Any other nonzero logoutType leaves the screen open without a dialog; the
                // kick-out text is formatted with an empty argument.
                if (logoutType == StatusCode.KICKOUT.getValue()) {
                    EasyAlertDialogHelper.showOneButtonDiolag(this, getString(R.string.kickout_notify),
                            String.format(getString(R.string.kickout_content), ""), getString(R.string.ok), true, null);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The return value is ignored, and this path does not call init, so a new intent carrying
        // only a logout reason updates logoutType but shows no dialog.
        handleIntent(intent);
    }

    private boolean handleIntent(Intent intent) {
        // A missing key yields null here, which makes the method return false.
        TPUserInfo userInfo = (TPUserInfo) intent.getSerializableExtra(USER_INFO_EXTRA);
        logoutType = intent.getIntExtra(LOGOUT_EXTRA, 0);
        // A login starts only when there is no logout reason; returning true tells init to skip
        // its own routing.
        if (logoutType == 0 && userInfo != null) {
            String openId;
            String unionId;
            String name;
            String faceUrl;
            int provinceId = 0;
            String signature;
            // Any TPUserInfo that is not a WXUserInfo is cast to QQUserInfo, and for QQ the openId
            // also fills unionId. Each field passes through UploadUtils.nullToEmpty before it is
            // sent.
            if (userInfo instanceof WXUserInfo) {
                WXUserInfo wxInfo = (WXUserInfo) userInfo;
                openId = UploadUtils.nullToEmpty(wxInfo.openId);
                unionId = UploadUtils.nullToEmpty(wxInfo.unionId);
                name = UploadUtils.nullToEmpty(wxInfo.nickname);
                faceUrl = UploadUtils.nullToEmpty(wxInfo.headImgUrl);
            } else {
                QQUserInfo qqInfo = (QQUserInfo) userInfo;
                openId = UploadUtils.nullToEmpty(qqInfo.openId);
                unionId = UploadUtils.nullToEmpty(qqInfo.openId);
                name = UploadUtils.nullToEmpty(qqInfo.nickname);
                faceUrl = UploadUtils.nullToEmpty(qqInfo.figureUrl);
            }
            // For both account kinds the signature is empty and provinceId stays 0.
            signature = "";

            doLogin(userInfo, signature, openId, unionId, name, provinceId, faceUrl);
            return true;
        }
        return false;
    }

    public void onWXLoginClicked(View view) {
        Intent intent = new Intent(this, WXActionActivity.class);
        startActivity(intent);
    }

    public void onQQLoginClicked(View view) {
        Intent intent = new Intent(this, QQActionActivity.class);
        startActivity(intent);
    }

    public void onRegisterClicked(View view) {
        ActivityNavigator.startRegister(this);
        finish();
    }

    public void onAgreement(View view) {
        ActivityNavigator.openWeb(this, "https://app.example/policy.html", "", false);
    }

    private void doLogin(final TPUserInfo userInfo, String signature, String openId, String unionId, String name, int provinceId, String faceUrl) {
        // A session with needCompleteInfo 1 goes straight to profile completion. Otherwise the
        // user info for session.getUserId() is fetched and handed to the subscriber.
        loginRequest = AuthApi.login(signature, openId, unionId, name, provinceId, faceUrl)
                .flatMap(new Function<LoginSession, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(LoginSession session) throws Exception {
                        if (session.getNeedCompleteInfo() == 1) {
                            ActivityNavigator.startCompleteInfo(TPLoginActivity.this, userInfo);
                            finish();
                            // Completing empty means neither consumer runs, so the finish call
                            // just above is the only one on this path.
                            return Observable.empty();
                        }

                        return MediaApi.requestUserInfo(session.getUserId())
                                .toObservable();

                    }
                }).subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo info) throws Exception {
                // needComplete 1 passes the third-party userInfo to profile completion and
                // anything else opens main; either way this screen closes.
                if (info.getNeedComplete() == 1)
                    ActivityNavigator.startCompleteInfo(TPLoginActivity.this, userInfo);
                else
                    ActivityNavigator.startMain(TPLoginActivity.this);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure in either the login or the user lookup only shows its message, and the
                // screen stays open so the user can retry.
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing stops the chain, so its navigation and finish calls cannot run after the
        // activity is destroyed.
        if (loginRequest != null) loginRequest.dispose();
        super.onDestroy();
    }

}

/*
 * Collects the profile a new user must finish after signing in: gender, nickname, birthday and an
 * optional invite code, prefilled from a WeChat or QQ authorization in the intent or from install
 * data. initView builds the widgets and dialogs, and init fills the form. A tap on either submit
 * view runs updateUserInfo, which validates the form and shows the underage dialog; only that
 * dialog's OK button calls submitUserInfo. submitUserInfo posts the profile, keeps the reply in
 * userUpdateResult, reloads the user and opens the main screen with any red packet, showing the
 * anti-fraud dialog first when the reply asks for it.
 */
package cn.an.plp.module.login;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.ToastUtil;

import repository.UserRepository;

import io.reactivex.ObservableSource;

import com.pingan.baselibs.base.ActivityStackManager;

import com.dalretec.modellib.net.callback.ApiCallback;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.an.plp.dialog.AntiFraudDialog;
import cn.an.plp.dialog.UnderageDialog;

import com.alibaba.fastjson.JSON;
import com.fm.openinstall.model.AppData;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.netease.nim.demo.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WXUserInfo;

import com.dalretec.apppublicmodule.widget.LoadingDialog;

import java.util.Map;
import java.util.Objects;

import install.InstallHelper;

import installcallback.InstallDataListener;

import picker.DatePickerFactory;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import stats.ChannelUtil;

import io.reactivex.functions.Function;

import com.dalretec.rabbitapp.ActivityNavigator;

/**
 * @ClassName CompleteInfoActivity
 * @Description 完善个人资料
 */
public class CompleteInfoActivity extends BaseActivity {
    @BindView(R.id.rb_male)
    public RadioButton rb_male;
    @BindView(R.id.rb_female)
    public RadioButton rb_female;
    @BindView(R.id.rg_gender)
    public RadioGroup rg_gender;
    @BindView(R.id.tv_3)
    public TextView tv_3;
    @BindView(R.id.etInvite)
    public EditText etInvite;
    @BindView(R.id.nick_name_et)
    public EditText nick_name_et;
    @BindView(R.id.btn_start)
    public TextView btn_start;
    @BindView(R.id.birth_tv)
    public TextView birth_tv;

    public String birthday;//生日
    public String nickname = "";//昵称
    public String inviteCode;//邀请码
    /**
     * 0 means no gender is chosen; the radio listener sets 1 for male and 2 for female, and
     * initView starts it at 1.
     */
    public int gender = 0;
    public String headImageUrl;//头像地址

    /**
     * Read from preferences in init with an empty-string default, and sent unchanged with the
     * profile update.
     */
    public String deviceToken;

    public DatePicker birthPicker;
    /**
     * Its OK button continues to submitUserInfo; its cancel button finishes every activity and
     * exits the process.
     */
    public UnderageDialog underageDialog;
    public LoadingDialog loadingDialog;

    public LoginInfo loginInfo;
    /**
     * Set inside the flatMap before the user reload, so onSuccess can read it; it stays as it was
     * if the update request fails.
     */
    public UserUpdateResp userUpdateResult;//更新资料返回结果

    //启动安全弹窗
    public final void showAntiFraudDialog() {
        AntiFraudDialog dialog = new AntiFraudDialog();
        Bundle bundle = new Bundle();
        // Arguments are attached only when the reply carries ext_pop; otherwise the dialog is
        // shown with no arguments.
        if (userUpdateResult != null && userUpdateResult.ext_pop != null){
            bundle.putString("title", userUpdateResult.ext_pop.title);
            bundle.putString("icon_url", userUpdateResult.ext_pop.img);
            bundle.putString("content", userUpdateResult.ext_pop.content);
            bundle.putString("tip", userUpdateResult.ext_pop.tips);
            bundle.putString("tip_color", userUpdateResult.ext_pop.tips_color);
            bundle.putInt("time", userUpdateResult.ext_pop.time);
            dialog.setArguments(bundle);
        }
        // Leaving the page happens only when this dialog is closed, so the profile page stays open
        // until then.
        dialog.setOnCloseListener(() -> showRedPacketAndFinish(dialog));
        showDialogSafely(this, dialog);
    }

    //关闭弹窗，携带红包信息跳转并关闭当前页
    private void showRedPacketAndFinish(AntiFraudDialog dialog) {
        dialog.dismiss();
        // Passes null when no reply was stored, otherwise the reply's red packet, which may itself
        // be null.
        ActivityNavigator.startMain(this, userUpdateResult == null ? null :
                userUpdateResult.redPacket);
        finish();
    }

    //加载昵称
    public void loadNickname() {
        // The request takes gender as text and falls back to male when it is unset: gender 0 sends
        // "1" and gender 2 sends "2".
        String gd = String.valueOf((gender == 0) ? 1 : gender);
        UserRepository.getRandomNickname(gd)
                .subscribe(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onError(String toast) {
                        ToastUtil.showToast(toast);
                        // This method never shows the loading dialog; dismissing it here also
                        // closes it if submitUserInfo left it open.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Map<String, String> info) {
                        if (info != null) {
                            // The field is replaced only when the reply has a nickname key; a null
                            // map or a missing key leaves whatever the user typed.
                            if (info.containsKey("nickname")) {
                                nick_name_et.setText(info.get("nickname"));
                                if (!TextUtils.isEmpty(nick_name_et.getText())) {
                                    // Moves the cursor to the end of the new name so the user can
                                    // edit from there.
                                    nick_name_et.setSelection(nick_name_et.getText().length());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public View getContentView() {
        // No ready-made view is supplied; getContentViewId names the layout instead.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_complete_info_plp;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        // The two-argument Html.fromHtml with a mode flag needs API 24 (N), so older devices use
        // the one-argument form; the font tag colours the note that gender cannot be changed after
        // it is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）",
                    Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）"));
        }
        // Male is checked before the listener is set, so init keeps a third-party name and
        // requests a random one only when none was given.
        rb_male.setChecked(true);
        gender = 1;
        // Each change of the checked button updates gender and fetches a new random nickname,
        // replacing any name already in the field, including one from a third-party login.
        rg_gender.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_male: //男
                    gender = 1;
                    break;
                case R.id.rb_female: //女
                    gender = 2;
                    break;
                default:
                    break;
            }
            loadNickname();
        });
        birthPicker = DatePickerFactory.createBirthdayPicker(this);
        birthPicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // No zero padding is added: year 2000, month 3 and day 7 give "2000-3-7", which is
                // shown and later sent as the birthday.
                birthday = String.format("%s-%s-%s", year, month, day);
                birth_tv.setText(birthday);
            }
        });
        // Until a date is picked, the birthday sent is whatever text the layout puts in birth_tv.
        birthday = birth_tv.getText().toString();

        underageDialog = new UnderageDialog();
        underageDialog.setOnActionListener(new UnderageDialog.OnActionListener() {
            @Override
            public void doOkAction() {
                underageDialog.dismiss();
                submitUserInfo();
            }

            @Override
            public void doCancelAction() {
                underageDialog.dismiss();
                // Declining closes every activity in the stack and then ends the process.
                ActivityStackManager.getInstance().finishAll();
                System.exit(0);
            }
        });
    }

    @Override
    public void init() {
        btn_start.setEnabled(true);
        // 获取第三方授权信息
        TPUserInfo userInfo = (TPUserInfo) getIntent().getSerializableExtra("userInfo");
        if (userInfo != null) {
            // Only the WeChat and QQ subtypes give a name and an avatar; any other TPUserInfo
            // leaves nickname empty and headImageUrl null, so the field is cleared.
            if (userInfo instanceof WXUserInfo) {//微信授权信息
                WXUserInfo wxUserInfo = (WXUserInfo) userInfo;
                nickname = wxUserInfo.nickname;
                headImageUrl = wxUserInfo.headImgUrl;
            } else if (userInfo instanceof QQUserInfo) {//QQ授权信息
                QQUserInfo qqUserInfo = (QQUserInfo) userInfo;
                nickname = qqUserInfo.nickname;
                headImageUrl = qqUserInfo.figureUrl;
            }
            nick_name_et.setText(nickname);
            if (!TextUtils.isEmpty(nickname)) {
                nick_name_et.setSelection(nickname.length());
            }
        } else {
            loadNickname();
        }
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
        // A null result is not handled here; updateUserInfo checks it before anything is
        // submitted.
        loginInfo = UserRepository.getLoginInfo();
        // Install data is fetched only when the channel equals "yyb", ignoring case.
        if ("yyb".equalsIgnoreCase(ChannelUtil.getChannel())) {
            fetchInstallData();//获取安装信息
        }
    }

    /**
     * Asks InstallHelper for install parameters and uses the id from their JSON as the invite
     * code. For example, data {"id":123} gives "123", which is shown and the field is locked
     * against editing; an id mapped to JSON null leaves the field empty and editable.
     */
    public final void fetchInstallData() {
        InstallHelper.getInstallData(new InstallDataListener() {
            @Override
            public void onInstallData(AppData appData) {
                String paramsStr = appData.getData();
                if (!TextUtils.isEmpty(paramsStr)) {
                    Map<String, Object> params = (Map<String, Object>) JSON.parse(paramsStr);
                    if (params != null && params.containsKey("id")) {
                        // The id may come as a JSON string or number; either gives its text.
                        inviteCode = Objects.toString(params.get("id"), null);
                        etInvite.setText(TextUtils.isEmpty(inviteCode) ? "" : inviteCode);
                        if (inviteCode != null) {
                            etInvite.setEnabled(false);
                            etInvite.setFocusable(false);
                            etInvite.setFocusableInTouchMode(false); //防止继续输入
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not stay attached to the
        // closing window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_start, R.id.birth_layout, R.id.nick_name_iv, R.id.tvNext})
    public void onViewClicked(View v) {
        // A tap that ClickUtil reports as too soon after the previous one is ignored.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.birth_layout:
                birthPicker.show();
                break;
            case R.id.nick_name_iv: //换一个名字
                loadNickname();
                break;
            // Both submit views run the same validation.
            case R.id.btn_start:
            case R.id.tvNext:
                updateUserInfo();
                break;
        }
    }

    /**
     * 更新用户信息
     */
    public final void updateUserInfo() {
        // submitUserInfo needs loginInfo for the user id, so without it the page returns to login
        // and closes.
        if (loginInfo == null) {
            ToastUtil.showToastRes(cn.tillusory.tiui.R.string.login_invalid);
            ActivityNavigator.startLogin(this);
            finish();
            return;
        }
        // The checks run in order and stop at the first failure, each with a toast.
        if (gender == 0) {
            ToastUtil.showToast(getString(R.string.please_select_gender));
            return;
        }
        // The nickname is read from the field at submit time, so the user's edits win over a
        // prefilled or random name.
        nickname = nick_name_et.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast("请输入昵称");
            return;
        }
        // Submission waits for the underage dialog's OK button.
        showDialogSafely(this, underageDialog);
    }

    public final void submitUserInfo() {
        // The loading dialog stays up across both requests and is dismissed on either outcome.
        loadingDialog.show();
        // Read from the field at submit time, so it also carries a code filled in by
        // fetchInstallData.
        inviteCode = etInvite.getText().toString();
        // flatMap runs the user reload only after the update succeeds; an error in either request
        // ends in onError.
        UserRepository.updateUserInfo(nickname, birthday, gender, headImageUrl, deviceToken, inviteCode, "0")
                .flatMap(new Function<UserUpdateResp, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(UserUpdateResp userUpdateResp) throws Exception {
                        CompleteInfoActivity.this.userUpdateResult = userUpdateResp;
                        // loginInfo was checked for null in updateUserInfo before this path could
                        // start.
                        return UserRepository.getUserInfo(loginInfo.realmGet$userid());
                    }
                }).subscribe(new ApiCallback<UserInfo>() {
                    @Override
                    public void onError(String toast) {
                        ToastUtil.showToast(toast);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(UserInfo info) {
                        loadingDialog.dismiss();
                        // The anti-fraud dialog is shown only when is_open is the string "1"; any
                        // other value, or no ext_pop, goes straight to the main screen.
                        if (userUpdateResult != null && userUpdateResult.ext_pop != null && "1".equals(userUpdateResult.ext_pop.is_open)) {
                            showAntiFraudDialog();
                        } else {
                            ActivityNavigator.startMain(CompleteInfoActivity.this, userUpdateResult == null ? null : userUpdateResult.redPacket);
                            finish();
                        }
                    }
                });
    }

    /**
     * 显示弹窗
     *
     * @param fragmentActivity
     * @param dialogFragment
     */
    public void showDialogSafely(FragmentActivity fragmentActivity, DialogFragment dialogFragment) {
        // Does nothing when either argument is null.
        if (fragmentActivity != null && dialogFragment != null) {
            // An instance that is already attached is removed first so the same dialog object can
            // be shown again.
            if (dialogFragment.isAdded()){
                fragmentActivity.getSupportFragmentManager().beginTransaction().remove(dialogFragment).commit();
            }
            // No dialog is shown once the activity is finishing or destroyed.
            if (fragmentActivity.isDestroyed() || fragmentActivity.isFinishing()) {
            } else {
                // The dialog's simple class name is used as the fragment tag.
                dialogFragment.show(fragmentActivity.getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
            }
        }
    }
}

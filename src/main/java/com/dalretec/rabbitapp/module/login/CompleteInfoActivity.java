/*
 * Collects the profile fields a new account must fill in (nickname, gender, birthday, avatar and
 * an optional red packet code) and submits them. The nickname may be prefilled from a TPUserInfo
 * passed in the intent. The gender and birthday pickers write their choice into labels, and those
 * labels are read back at submit time. Picking an avatar runs through a permission request,
 * ImagePicker, onActivityResult and uploadAvatar, which stores the uploaded URL in avatarUrl.
 * Submitting validates the fields, updates the profile and then reloads the user info; on success
 * it opens the main screen, shows the red packet when an update response was kept, and closes.
 */
package com.dalretec.rabbitapp.module.login;

import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.dialog.AvatarPickDialog;
import com.dalretec.rabbitapp.utils.ImagePicker;
import com.dalretec.rabbitapp.utils.PickerFactory;
import com.dalretec.rabbitapp.utils.UploadUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Arrays;

/**
 * 完成基本信息
 */
public class CompleteInfoActivity extends BaseActivity {

    /**
     * Intent extra read in init. Its value is cast to TPUserInfo and used only to prefill the
     * nickname field.
     */
    public static final String USER_INFO_KEY = "userInfo";
    public static final int REQUEST_CODE = 2035;

    /**
     * The three gender labels become the picker options in this order, so positions 0, 1 and 2 are
     * the values the form works with. Position 0 is treated as "not chosen".
     */
    @BindString(R.string.gender_def)
    String def;

    @BindString(R.string.gender_male)
    String male;

    @BindString(R.string.gender_female)
    String female;

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.et_nickname)
    EditText etNickname;

    @BindView(R.id.tv_gender)
    TextView btnGender;

    @BindView(R.id.tv_birthday)
    TextView btnBirthday;

    @BindView(R.id.btn_complete)
    TextView btnComplete;

    @BindView(R.id.et_redpacket_code)
    EditText etRedpacketCode;

    @BindView(R.id.fl_head)
    FrameLayout fl_head;

    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;

    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;

    private ImagePicker imagePicker;
    private AvatarPickDialog avatarDialog;
    private LoadingDialog loadingDialog;

    private OptionPicker genderPicker;
    private DatePicker birthdayPicker;
    /**
     * Set only by a successful upload, so it stays null when no avatar was uploaded. At submit it
     * is passed through UploadUtils.formatUrl and written back here.
     */
    private String avatarUrl;
    /**
     * Read once in init. If it is null, submitting sends the user back to login instead of calling
     * the server.
     */
    private LoginSession loginSession;
    /**
     * Written inside the flatMap step of updateUserInfo and read in its onSuccess to decide
     * whether a red packet is shown.
     */
    private UserUpdateResp updateResp;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        imagePicker = new ImagePicker(this);
        // Every picked image path, from the album or the camera, goes straight to uploadAvatar.
        imagePicker.setCallback(new ImagePicker.ImagePickCallback() {
            @Override
            public void onImagePicked(String path) {
                uploadAvatar(path);
            }
        });
        avatarDialog = new AvatarPickDialog(this);
        avatarDialog.setListener(new AvatarPickDialog.AvatarPickListener() {
            @Override
            public void onPickAlbum() {
                pickAlbumImage();
            }

            @Override
            public void onTakePhoto() {
                takePhoto();
            }
        });
    }

    private void pickAlbumImage(){
        // The album opens only from the success callback. No other outcome of the permission
        // request is handled here.
        com.pingan.baselibs.utils.PermissionUtils.requestAlbumPermission(CompleteInfoActivity.this, new com.pingan.baselibs.utils.PermissionUtils.PermissionCallback() {

            @Override
            public void onRequestSuccess() {
                imagePicker.openAlbum();
            }
        });
    }

    @Override
    public void init() {
        setTitle(R.string.complete_base_info);
        // The extra may be absent. In that case the nickname field keeps whatever the layout gives
        // it.
        TPUserInfo info = (TPUserInfo) getIntent().getSerializableExtra(USER_INFO_KEY);
        if (info != null) {
            String nickname = "";
            // Only these two subtypes supply a nickname. Any other TPUserInfo sets the field to an
            // empty string.
            if (info instanceof WXUserInfo) {
                nickname = ((WXUserInfo) info).nickname;
            } else if (info instanceof QQUserInfo) {
                nickname = ((QQUserInfo) info).nickname;
            }
            etNickname.setText(nickname);
        }
        initBirthdayPicker();
        initGenderPicker();
        loginSession = MediaApi.getLoginSession();
    }

    @OnClick({R.id.fl_head, R.id.ll_birthday, R.id.ll_sex, R.id.btn_complete})
    public void onViewClicked(View v) {
        // Each picker and dialog is null-checked because they are created in initView and init
        // rather than at construction.
        switch (v.getId()) {
            case R.id.fl_head:
                if (avatarDialog != null) {
                    avatarDialog.show();
                }
                break;
            case R.id.ll_birthday:
                if (birthdayPicker != null){
                    birthdayPicker.show();
                }
                break;
            case R.id.ll_sex:
                if (genderPicker != null){
                    genderPicker.show();
                }
                break;
            case R.id.btn_complete:
                updateUserInfo();
                break;
        }
    }

    private void initBirthdayPicker(){
        birthdayPicker = PickerFactory.createDatePicker(this);
        birthdayPicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picker's parts with dashes. For example, year "1990", month "05" and
                // day "12" give "1990-05-12", and this text is what updateUserInfo later sends as
                // the birthday.
                btnBirthday.setText(String.format("%s-%s-%s", year, month, day));
            }
        });
    }

    private void initGenderPicker() {
        // The list order fixes the index mapping used at submit: 0 for def, 1 for male, 2 for
        // female.
        genderPicker = new OptionPicker(this, Arrays.asList(def, male, female));
        genderPicker.setCanceledOnTouchOutside(true);
        genderPicker.setUseWeight(true);
        genderPicker.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(this, 10.0F));
        genderPicker.setTextColor(getResources().getColor(R.color.black));
        genderPicker.setDividerColor(getResources().getColor(R.color.gray));
        genderPicker.setTopLineColor(getResources().getColor(R.color.gray));
        genderPicker.setCancelTextColor(getResources().getColor(R.color.gray));
        genderPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                btnGender.setText(item);
                // The confirmation tip appears whenever an option other than the first is picked,
                // so it shows each time male or female is chosen.
                if (index != 0) {
                    showGenderTip();
                }
            }
        });
    }

    private void showGenderTip(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.gender_confirm_tip)
                .setPositiveButton(R.string.iknow, null)
                .show();
    }

    private void uploadAvatar(String path) {
        // The loading dialog is dismissed in both callbacks, so a failed upload does not leave it
        // showing.
        loadingDialog.show();
        MediaApi.uploadImage(path).subscribe(new ApiCallback<String>() {

            @Override
            public void onSuccess(String url) {
                // On failure this assignment never runs, so any earlier uploaded URL is kept.
                avatarUrl = url;
                ImageLoader.load(url, ivHead);
                ToastUtil.showToastRes(R.string.upload_success);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToastRes(R.string.upload_failed);
                loadingDialog.dismiss();
            }
        });
    }

    private void takePhoto(){
        com.pingan.baselibs.utils.PermissionUtils.requestCameraPermission(CompleteInfoActivity.this, new com.pingan.baselibs.utils.PermissionUtils.PermissionCallback() {

            @Override
            public void onRequestSuccess() {
                imagePicker.openCamera();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker gets every result before the base class, because it opened the album or
        // camera from this activity and its pick callback drives uploadAvatar.
        imagePicker.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true for null, for "" and for whitespace-only input such as "   ". Returns false
     * otherwise.
     */
    public static boolean isBlank(final String str){
        return str == null || "".equals(str.trim());
    }

    private void updateUserInfo() {
        // Without a session there is no user id for the follow-up user info request, so the screen
        // redirects to login and closes.
        if (loginSession == null) {
            ToastUtil.showToastRes(R.string.login_invalid);
            ActivityNavigator.startLogin(CompleteInfoActivity.this);
            finish();
            return;
        }

        // The nickname is checked with isBlank but sent untrimmed. Only the red packet code is
        // trimmed.
        String nick = etNickname.getText().toString();
        String birth = btnBirthday.getText().toString();
        // Because of the option order, a valid value here is 1 or 2. The check below rejects 0.
        int sex = genderPicker.getSelectedIndex();
        // The formatted value replaces the field, so avatarUrl holds the formatted form from here
        // on.
        avatarUrl = UploadUtils.formatUrl(avatarUrl);
        String code = etRedpacketCode.getText().toString().trim();

        // Checks run in the order nickname, gender, birthday. The first failure shows its hint and
        // stops without any network call.
        if (isBlank(nick)) {
            ToastUtil.showToast(getString(R.string.complete_nick_hint));
            return;
        }

        if (sex == 0) {
            ToastUtil.showToast(getString(R.string.complete_sex_hint));
            return;
        }

        if (isBlank(birth)) {
            ToastUtil.showToast(getString(R.string.complete_birth_hint));
            return;
        }

        loadingDialog.show();
        // Two requests run in sequence: the profile update, then a fresh user info fetch for the
        // session's user. Both must succeed before onSuccess runs.
        MediaApi.updateProfile(nick, birth, sex, avatarUrl, code).flatMap(new Function<UserUpdateResp, Single<UserInfo>>() {
            @Override
            public Single<UserInfo> apply(UserUpdateResp updateResp) throws Exception {
                // Kept in the activity field because the subscriber below only receives the
                // UserInfo, not the update response.
                CompleteInfoActivity.this.updateResp = updateResp;
                return MediaApi.requestUserInfo(loginSession.getUserId());
            }
        }).toObservable().subscribe(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                loadingDialog.dismiss();
                // The main screen is started first, then the red packet screen is opened on top of
                // it, then this activity finishes.
                ActivityNavigator.startMain(CompleteInfoActivity.this);

                if (updateResp != null) {
                    ActivityNavigator.showRedPacket(
                            CompleteInfoActivity.this, updateResp.redPacket, false);
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // 错误码 305 时清空红包码
                if (e instanceof ApiError) {
                    ApiError apiErr = (ApiError) e;
                    if (apiErr.getCode() == 305) {
                        etRedpacketCode.getText().clear();
                    }
                }
                // After the error-code-specific cleanup, the base callback's error handling
                // continues.
                super.onError(e);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(errorMsg);
                loadingDialog.dismiss();
            }

        });

    }
}

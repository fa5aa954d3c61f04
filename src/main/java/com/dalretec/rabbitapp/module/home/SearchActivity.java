/*
 * Looks up a user by the id typed into etUserid and opens that user's profile. A tap hides the
 * soft keyboard, rejects blank input, then shows a dialog while MediaApi.searchUser runs. On
 * success it opens the profile; on failure it toasts the server message. The keyboard helpers use
 * the InputMethodManager fetched in initView and do nothing when it is null.
 */
package com.dalretec.rabbitapp.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;

public class SearchActivity extends BaseActivity {

    private LoadingDialog loadingDialog;
    @BindView(R.id.et_userid)
    EditText etUserid;
    @BindView(R.id.btn_search)
    Button btnSearch;
    private InputMethodManager inputMethodManager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setBack();
        // One dialog is created here and reused for every search, so initView must run before the
        // first click.
        loadingDialog = new LoadingDialog(this);
        inputMethodManager = (InputMethodManager) etUserid.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        // Trimming makes input of only spaces count as empty, so it gets the toast and no request
        // is sent.
        final String userid = etUserid.getText().toString().trim();
        if (isKeyboardActive(etUserid)) {
            hideKeyboard(etUserid);
        }
        if (TextUtils.isEmpty(userid)) {
            ToastUtil.showToastRes(R.string.input_correct_userid_please);
            return;
        }
        loadingDialog.show();
        MediaApi.searchUser(userid).subscribe(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Opens the profile with the id the server returned, not the typed text.
                ActivityNavigator.openUserInfo(SearchActivity.this, userInfo.getUserId());
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showMessage(message);
                loadingDialog.dismiss();
            }
        });
    }

    public void hideKeyboard(View view) {
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
    }

    public void showKeyboard(View view) {
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Reports only whether the input method manager is active, and returns false when no manager
     * was obtained.
     */
    public boolean isKeyboardActive(EditText editText) {
        if (inputMethodManager != null) {
            return inputMethodManager.isActive();
        }
        return false;
    }
}

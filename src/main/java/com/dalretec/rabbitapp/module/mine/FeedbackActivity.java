/*
 * Collects user feedback. The right title button sends the description and contact text through
 * RoomApi.feedback while a loading dialog shows. The screen closes on success and stays open on
 * failure.
 */
package com.dalretec.rabbitapp.module.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog;
import com.dalretec.modellib.api.RoomApi;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.callback.ApiResponse;
import com.dalretec.rabbitapp.R;

//用户反馈
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.editText_description)
    EditText editTextDescription;
    @BindView(R.id.editText_contact)
    EditText editTextContact;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.user_feedback);
        // This activity is passed as the click listener, so taps on the right title text arrive in
        // onClick below.
        setTitleRightText(getString(R.string.commit), this);
        loadingDialog = new LoadingDialog(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_title_right:
                // Trimming rejects a description made only of whitespace. The contact field may be
                // empty, and both texts are sent untrimmed.
                if ("".equals(editTextDescription.getText().toString().trim())) {
                    ToastUtil.showToastRes(R.string.no_feedback_content);
                    return;
                }
                // Each callback below dismisses this dialog, whichever way the request ends.
                loadingDialog.show();
                RoomApi.feedback(editTextContact.getText().toString(), editTextDescription.getText().toString()).subscribe(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        ToastUtil.showToastRes(R.string.feedback_success);
                        loadingDialog.dismiss();
                        finish();
                    }

                    // On failure the screen and the typed text stay, so the user can submit again.
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastRes(R.string.feedback_failed);
                        loadingDialog.dismiss();
                    }
                });
                break;
        }
    }
}

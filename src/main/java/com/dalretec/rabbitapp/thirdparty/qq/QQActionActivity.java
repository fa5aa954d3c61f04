/*
 * A screen without a layout of its own that starts QQ login once it is set up and closes itself on
 * every outcome. Success opens TPLoginActivity with the QQ user. Failure and cancel show a toast.
 * QQ's answer comes back through onActivityResult and is passed on to QqManager, which routes it
 * to the login listener.
 */
package com.dalretec.rabbitapp.thirdparty.qq;

import android.content.Intent;
import android.view.View;

import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * QQ login: signs in through QqManager and hands the QQ user to TPLoginActivity as "userInfo".
 */
public class QQActionActivity extends BaseActivity {

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
    }

    @Override
    public void init() {
        // Each branch calls finish, so this screen never stays open after QQ answers.
        QqManager.login(this, new QqManager.LoginCallback() {
            @Override
            public void onSuccess(QQUserInfo userInfo) {
                // CLEAR_TOP with SINGLE_TOP returns to an existing TPLoginActivity, closing the
                // screens above it, instead of stacking a new one.
                startActivity(new Intent(QQActionActivity.this, TPLoginActivity.class)
                        .putExtra(TPLoginActivity.USER_INFO_EXTRA, userInfo)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showToastRes(R.string.login_failed);
                finish();
            }

            @Override
            public void onCancel() {
                ToastUtil.showToastRes(R.string.auth_cancel);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login callbacks above depend on this forwarding of QQ's result.
        QqManager.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Lets the user set a four-digit guardian password and send it to the server as a "set" request
 * for the logged-in user. The code field's finish listener keeps the latest text in password and
 * enables the confirm button only at length 4. A click on that button sends the stored password.
 * On success, teenager mode is recorded as open in local properties and the screen closes; on
 * failure the server's message is shown.
 */
package cn.an.plp.module.mine;

import android.view.View;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.api.SettingsApi;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.CodeEditText;

import net.EmptyResult;

//防沉迷模式-开启防沉迷模式页面: the guardian sets a 4-digit password
public class TeenagerModeOpenActivity extends BaseActivity {
    public CodeEditText codeEditText;
    public View btnConfirm;
    public String password;

    @Override
    public int getContentViewId() {
        return R.layout.activity_teenager_mode_close_password;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("开启青少年模式");
        codeEditText = findViewById(R.id.code_et_teenagermode_set_password);
        btnConfirm = findViewById(R.id.btn_teenagermode_set_password);
        ((android.widget.TextView) findViewById(R.id.title_teenagermode_set_password)).setText("设置监护密码");
        codeEditText.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence sequence, int len) {
                // Enabled only when the reported length is exactly 4, so the click cannot send a
                // shorter code; password still keeps whatever text the listener last received.
                btnConfirm.setEnabled(len == 4);
                password = sequence.toString();
            }
        });
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void init() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class sees every click first; only the confirm button goes on to the request.
        if (v != btnConfirm) return;
        SettingsApi.teenagerModeRequest(MediaApi.getLoginSession().getUserId(), password, "set")
                .subscribe(new ApiCallback<EmptyResult>() {
                    @Override
                    public void onSuccess(EmptyResult result) {
                        ToastUtil.showToast("开启成功");
                        // The local flag is written only after the server accepted, so a failed
                        // request leaves the stored mode unchanged and the screen open for another
                        // try.
                        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true);
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                    }
                });
    }
}

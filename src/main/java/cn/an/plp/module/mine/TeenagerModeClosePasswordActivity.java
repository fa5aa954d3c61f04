/*
 * Final step of turning teenager mode off. The user enters a code in a CodeEditText. Only an entry
 * of length 4 enables the confirm button and is kept in password. Confirm calls checkPassword,
 * which sends the code and the logged-in user's id through SettingsApi.teenagerModeRequest behind
 * a loading dialog. On success it clears the local TEENAGER_MODE_OPEN flag and routes to the next
 * screen according to the type extra.
 */
package cn.an.plp.module.mine;

import com.pingan.baselibs.utils.ToastUtil;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.api.SettingsApi;

import com.pingan.baselibs.base.ActivityStackManager;

import net.EmptyResult;
import com.dalretec.modellib.net.callback.ApiCallback;

import butterknife.internal.DebouncingOnClickListener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tillusory.tiui.R;

import com.netease.nim.demo.session.SessionHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.CodeEditText;
import com.pingan.baselibs.widget.TitleLayout;
import com.dalretec.modellib.data.model.LoginSession;
import com.dalretec.modellib.data.model.TPUserInfo;

import com.dalretec.apppublicmodule.widget.LoadingDialog;

import com.dalretec.rabbitapp.ActivityNavigator;

//防沉迷模式-关闭防沉迷模式密码页面
public class TeenagerModeClosePasswordActivity extends BaseActivity {
  @BindView(R.id.title_teenagermode_set_password)
  public TextView title_teenagermode_set_password;
  @BindView(R.id.code_et_teenagermode_set_password)
  public CodeEditText code_et_teenagermode_set_password;
  @BindView(R.id.btn_teenagermode_set_password)
  public View btn_teenagermode_set_password;

  /**
   * Read from the intent put together by TeenagerModeCloseActivity. Only 1 and 2 get their own
   * route after success.
   */
  public int type;
  public TPUserInfo userInfo;
  /**
   * Holds the last length-4 entry. A shorter entry later only disables the button and leaves this
   * value in place.
   */
  public String password;
  public LoadingDialog loadingDialog;

  @Override
  public int getContentViewId() {
    return R.layout.activity_teenager_mode_close_password;
  }


  @Override
  public void init() {
    Intent intent = getIntent();
    if (null != intent) {
      type = intent.getIntExtra("type", 0);
      userInfo = (TPUserInfo) getIntent().getSerializableExtra("userInfo");
    }
    // Created before any request can start. checkPassword still null-checks it before show and
    // dismiss.
    loadingDialog = new LoadingDialog(this);
    // This uses a bound view, so it depends on the views being bound before init runs.
    code_et_teenagermode_set_password.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
      @Override
      public void onTextFinish(CharSequence sequence, int len) {
        // With 3 characters the button stays disabled. The fourth enables it and stores, for
        // example, "1234" as password.
        if (len == 4) {
          btn_teenagermode_set_password.setEnabled(true);
          password = sequence.toString();
        } else {
          btn_teenagermode_set_password.setEnabled(false);
        }
      }
    });
  }

  @Override
  public void initView() {
    TitleLayout titleLayout = getTitleBar();
    if (titleLayout != null) {
      titleLayout.setLeftImage(0, R.mipmap.icon_back, this);
      titleLayout.setTitle(R.string.teenager_mode_password_title);
      titleLayout.setTitleColor(R.color.black_1A1A1A);
      // The right title text opens the same fixed-id session as the service button on the previous
      // screen.
      titleLayout.setRightText("联系客服", new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          SessionHelper.startP2PSession(TeenagerModeClosePasswordActivity.this, "10000");
        }
      });
      titleLayout.setRightTextColor(R.color.green_17BF86);

    }
    title_teenagermode_set_password.setText("输入监护密码");
  }

  @OnClick(R.id.btn_teenagermode_set_password)
  public void viewClick(View view) {
    switch (view.getId()) {
      case R.id.btn_teenagermode_set_password:
        checkPassword();
        break;
    }
  }

  /**
   * 防沉迷模式-检查密码是否正确
   */
  public final void checkPassword() {
    // Returns without a request, and before the dialog is shown, if no code is stored or no login
    // session exists.
    if (TextUtils.isEmpty(password)) {
      return;
    }
    LoginSession info = MediaApi.getLoginSession();
    if (null == info) {
      return;
    }
    if (loadingDialog != null) {
      loadingDialog.show();
    }
    // The session's user id, the entered code and the literal "get" are the request's only inputs.
    SettingsApi.teenagerModeRequest(info.getUserId(), password, "get")
        .subscribe(new ApiCallback<EmptyResult>() {
          @Override
          public void onError(String errMsg) {
            // Any error leaves the stored flag and this screen unchanged, so the user can retry
            // with another code.
            ToastUtil.showToast("关闭失败");
            if (loadingDialog != null) {
              loadingDialog.dismiss();
            }
          }

          @Override
          public void onSuccess(EmptyResult result) {
            ToastUtil.showToast("关闭成功");
            if (loadingDialog != null) {
              loadingDialog.dismiss();
            }
            // The local flag is cleared only here, after the server accepts the code.
            PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false);
            // type 1 (after a sign-in) goes on as a sign-in does, to the profile form or the main
            // page. type 2 opens the main page without finishing the stack. Any other type,
            // including the default 0, finishes every activity before opening the main page.
            if (type == 1) {
              ActivityNavigator.startAfterLogin(TeenagerModeClosePasswordActivity.this,
                  userInfo);
            } else if (type == 2) {
              ActivityNavigator.startMain(TeenagerModeClosePasswordActivity.this);
            } else {
              ActivityStackManager.getInstance().finishAll();
              ActivityNavigator.startMain(TeenagerModeClosePasswordActivity.this);
            }
            // This screen finishes on every route, including type 2, where the rest of the stack
            // is kept.
            finish();
          }
        });
  }

}

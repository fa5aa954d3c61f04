/*
 * Screen shown while teenager mode is on. init reads type, userInfo and isRefresh from the
 * starting intent. The close button forwards type and userInfo to
 * TeenagerModeClosePasswordActivity, which does the actual closing. Back, from the key or the
 * title's back view, always starts the main screen and finishes this one, and when isRefresh is
 * set it first finishes every activity the stack manager holds.
 */
package cn.an.plp.module.mine;

import com.pingan.baselibs.base.ActivityStackManager;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tillusory.tiui.R;

import com.netease.nim.demo.session.SessionHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.widget.TitleLayout;
import com.dalretec.modellib.data.model.TPUserInfo;

import com.dalretec.rabbitapp.ActivityNavigator;

//防沉迷模式-关闭防沉迷模式页面
public class TeenagerModeCloseActivity extends BaseActivity {
  @BindView(R.id.btn_teenagermode)
  public TextView btn_teenagermode;
  /**
   * userInfo and type are not used on this screen. They are only passed on to the password screen.
   */
  public TPUserInfo userInfo;
  /**
   * Stays false unless the intent sets it, and then back keeps the existing activities.
   */
  public boolean isRefresh;
  public int type;


  @Override
  public int getContentViewId() {
    return R.layout.activity_teenager_mode_close;
  }

  @Override
  public void init() {
    Intent intent = getIntent();
    if (null != intent) {
      // When the extra is absent, type is 0, and the password screen routes 0 like any value other
      // than 1 or 2.
      type = intent.getIntExtra("type",0);
      // getSerializableExtra returns null when no userInfo was put, and that null is forwarded
      // unchanged.
      userInfo = (TPUserInfo) getIntent().getSerializableExtra("userInfo");
      isRefresh = intent.getBooleanExtra("isRefresh", false);
    }
  }

  @Override
  public void initView() {
    TitleLayout titleLayout = getTitleBar();
    if (titleLayout != null) {
      titleLayout.setLeftImage(0, R.mipmap.icon_back, this);
      titleLayout.setTitle(R.string.teenager_mode_title);
      titleLayout.setTitleColor(R.color.black_1A1A1A);
    }
  }


  @Override
  public void onBackPressed() {
    // isRefresh only decides whether finishAll runs first. Both paths start the main screen and
    // finish this one.
    if (isRefresh) {
      ActivityStackManager.getInstance().finishAll();
    }
    ActivityNavigator.startMain(TeenagerModeCloseActivity.this);
    finish();
  }

  @OnClick({R.id.btn_teenagermode, R.id.tv_title_back, R.id.btn_service})
  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.tv_title_back:
        // The title's back view reuses onBackPressed, so both ways out behave the same.
        onBackPressed();
        break;
      case R.id.btn_service:
        // Uses the same fixed id that the password screen's right title text passes.
        SessionHelper.startP2PSession(TeenagerModeCloseActivity.this, "10000");
        break;
      case R.id.btn_teenagermode:
        // Both extras are forwarded under the keys this screen read them from, because the
        // password screen reads the same keys and uses type to choose where to go after success.
        Intent intent=new Intent(this, TeenagerModeClosePasswordActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("userInfo",userInfo);
        startActivity(intent);
        break;
    }
  }

}

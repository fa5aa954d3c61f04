/*
 * Top-up confirmation screen. It only inflates its layout and sets a back button and the 充值金币
 * title; init and initView do nothing.
 */
package cn.an.plp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.netease.yunxin.nertc.nertcvideocall.R;
import com.pingan.baselibs.base.BaseActivity;

public class ConfirmPayActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    public void initView() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBack();
        setTitle("充值金币");

    }
}

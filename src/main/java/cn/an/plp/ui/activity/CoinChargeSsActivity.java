/*
 * Shows the result of a coin top-up. An optional success_tip extra goes in front of the success
 * text; when the extra is missing or empty, only the plain text is shown.
 */
package cn.an.plp.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.yunxin.nertc.nertcvideocall.R;
import com.pingan.baselibs.base.BaseActivity;

public class CoinChargeSsActivity extends BaseActivity {

    @BindView(R.id.tv_hint)
    public TextView tv_hint;

    @Override
    public int getContentViewId() {
        return R.layout.activity_coin_charge_success;
    }

    @Override
    public void initView() {
        getTitleBar().setTitle("充值金币");
        setBack();
    }

    @Override
    public void init() {
        // For example, a tip of "100" is shown as "100金币充值成功".
        String tip = getIntent().getStringExtra("success_tip");
        if (!TextUtils.isEmpty(tip)) {
            tv_hint.setText(String.format("%s金币充值成功", tip));
        } else {
            tv_hint.setText("金币充值成功");
        }
    }
}

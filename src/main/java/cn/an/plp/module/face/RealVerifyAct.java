package cn.an.plp.module.face;

import android.view.View;
import android.widget.FrameLayout;

import com.pingan.baselibs.base.BaseActivity;

/**
 * Real-name verification.
 */
public class RealVerifyAct extends BaseActivity {

    @Override
    public View getContentView() {
        return new FrameLayout(this);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setTitle("实名认证");
        setBack();
    }

    @Override
    public void init() {
    }
}

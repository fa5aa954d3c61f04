/*
 * A coin top-up screen whose body is a single text view built in code; init gives it a title and a
 * back action.
 */
package com.dalretec.apppublicmodule.module.mine;

import android.view.View;
import android.widget.TextView;

import com.pingan.baselibs.base.BaseActivity;

/**
 * Buying coins.
 */
public class ChargeCoinActivity extends BaseActivity {

    @Override
    public View getContentView() {
        TextView text = new TextView(this);
        text.setText("充值");
        return text;
    }

    @Override
    public int getContentViewId() {
        // Returns 0, which is no valid resource id; the screen's view comes from getContentView.
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void init() {
        setTitle("充值");
        setBack();
    }
}

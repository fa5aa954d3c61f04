package com.pingan.baselibs.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.StatusBarUtils;
import com.pingan.baselibs.widget.TitleLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen: its content from getContentView() or getContentViewId(), under a title bar unless
 * showTitleBar() says no; views bound by ButterKnife, then initView() and init().
 */
public abstract class BaseActivity extends RootActivity implements BaseView, View.OnClickListener {
    public boolean isStatusBarTextBlack = true;
    public boolean isExceptionStart;
    private TitleLayout titleBar;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isExceptionStart = savedInstanceState != null;
        View content = getContentView();
        if (content == null && getContentViewId() != 0) {
            content = LayoutInflater.from(this).inflate(getContentViewId(), null);
        }
        if (content != null && showTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleLayout(this);
            titleBar.setTitle(getTitle());
            root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            content = root;
        }
        if (content != null) setContentView(content);
        unbinder = ButterKnife.bind(this);
        initView();
        StatusBarUtils.setLightStatusBar(this, isStatusBarTextBlack);
        init();
    }

    @Override
    public View getContentView() {
        return null;
    }

    protected boolean showTitleBar() {
        return true;
    }

    public TitleLayout getTitleBar() {
        return titleBar;
    }

    /**
     * The title bar shows what the screen sets, here or on the bar itself (the window's own title
     * change when the screen is created leaves the bar as it is).
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleBar != null) titleBar.setTitle(title);
    }

    public void setBack() {
        if (titleBar != null) titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setTitleRightText(String text, View.OnClickListener listener) {
        if (titleBar != null) titleBar.setRightText(text, listener);
    }

    /** The right-hand text in the given colour, with no action. */
    public void setTitleRightText(String text, int colorRes) {
        if (titleBar != null) titleBar.setRightText(text, null).setRightTextColor(colorRes);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_back) onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}

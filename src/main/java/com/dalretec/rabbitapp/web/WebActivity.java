/*
 * Shows the URL from the intent in a BrowserView made as the content view; intent extras give the
 * title, whether the title bar shows (default true) and an optional GoBackCustomAction. Back goes
 * to that action when present; otherwise it steps back through the page history and leaves the
 * screen only when none is left.
 */
package com.dalretec.rabbitapp.web;

import android.view.View;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.web.GoBackCustomAction;

/**
 * A web page: its title in the title bar, back leaves the page's history first.
 */
public class WebActivity extends BaseActivity {
    /**
     * Keys of the intent extras this screen reads.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String SHOW_TITLE = "show_title";
    public static final String BACK_ACTION = "back_action";
    private BrowserView browserView;

    @Override
    public View getContentView() {
        // init and onBackPressed use this field, which is set only here.
        browserView = new BrowserView(this);
        return browserView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected boolean showTitleBar() {
        return getIntent().getBooleanExtra(SHOW_TITLE, true);
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra(TITLE);
        // A missing title extra gives an empty title.
        setTitle(title == null ? "" : title);
        setBack();
    }

    @Override
    public void init() {
        browserView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onBackPressed() {
        // When the action is given it replaces the default back entirely, even if the page has
        // history.
        GoBackCustomAction backAction = (GoBackCustomAction) getIntent().getSerializableExtra(BACK_ACTION);
        if (backAction != null) backAction.onGoBack(browserView);
        else if (browserView.canGoBack()) browserView.goBack();
        else super.onBackPressed();
    }
}

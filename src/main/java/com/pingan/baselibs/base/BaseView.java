package com.pingan.baselibs.base;

import android.view.View;

/**
 * A screen's content: a ready view or a layout id, then initView once the views are bound and
 * init once the screen is set up.
 */
public interface BaseView {
    View getContentView();

    int getContentViewId();

    void initView();

    void init();
}

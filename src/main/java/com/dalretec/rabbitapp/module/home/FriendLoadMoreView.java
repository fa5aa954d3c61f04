package com.dalretec.rabbitapp.module.home;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dalretec.rabbitapp.R;

/**
 * The footer of the strip above the first home grid while it loads more.
 */
public class FriendLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_friend_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

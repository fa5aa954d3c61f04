package com.dalretec.rabbitapp.module.dynamic;

import android.view.View;

import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.base.BaseMainFragment;

import cn.an.plp.module.dynamic.DynamicListView;

/**
 * The dynamic tab: everyone's posts, newest first, loaded when the tab opens.
 */
public class DynamicFragment extends BaseMainFragment {
    private DynamicListView listView;

    @Override
    public View getContentView() {
        listView = new DynamicListView(this, null);
        return listView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setTitleText(R.string.dynamic);
    }

    @Override
    public void init() {
        listView.onRefresh();
    }
}

package com.dalretec.rabbitapp.module.dynamic;

import android.content.Intent;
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

    /**
     * The detail screen that the feed opens (request 101) answers "blog_delete" with the row's
     * index in "from_tag" once the post is deleted: the row leaves the feed, and the next page
     * starts one earlier.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 101 || data == null || !"blog_delete".equals(data.getStringExtra("type"))) {
            return;
        }
        int position = data.getIntExtra("from_tag", -1);
        if (position >= 0 && position < listView.adapter.getData().size()) {
            listView.adapter.remove(position);
            listView.dynamicList.remove(position);
            listView.pageNum--;
        }
    }
}

/*
 * Binds each DynamicModel's nickname and text into an item_dynamic row. The adapter starts with no
 * data, so a list must be set before any row shows.
 */
package cn.an.plp.module.dynamic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import cn.an.plp.R;

/**
 * The feed's rows: each post's author and text.
 */
public class DynamicListAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    public DynamicListAdapter() {
        super(R.layout.item_dynamic, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        helper.setText(R.id.tv_name, item.getNickname()).setText(R.id.tv_content, item.getContent());
    }
}

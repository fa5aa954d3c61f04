package cn.an.plp.module.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.demo.R;
import com.dalretec.modellib.data.model.LabelInfo;

/**
 * Shows a label's name and value in one row. The layout must contain tv_name and tv_value.
 */
public class FriendInfoLabelAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {

    public FriendInfoLabelAdapter() {
        super(R.layout.item_friend_info_label);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelInfo item) {
        helper.setText(com.netease.nim.uikit.R.id.tv_name, item.realmGet$name())
                .setText(R.id.tv_value, item.realmGet$value());
    }
}

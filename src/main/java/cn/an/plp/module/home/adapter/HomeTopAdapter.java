/*
 * Binds each recommended Friend's nickname and avatar into an item_home_top cell.
 */
package cn.an.plp.module.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * The recommended users' strip: avatar and nickname.
 */
public class HomeTopAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {

    /**
     * Only the layout is given here. The data is supplied later through the base adapter's data
     * methods.
     */
    public HomeTopAdapter() {
        super(R.layout.item_home_top);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        helper.setText(R.id.tv_name, item.realmGet$nickname());
        ImageLoader.loadAvatar(item.realmGet$avatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}

/*
 * Binds each home list cell's nickname and avatar from the user wrapped in BaseMultiItem.item.
 * bindFragment takes the tap handling from a FriendListFragment's listeners. An
 * ItemClickStateCallback can also be stored on the adapter.
 */
package cn.an.plp.module.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.image.ImageLoader;

import java.util.List;

import cn.an.plp.module.home.FriendListFragment;
import cn.an.plp.module.home.ItemClickStateCallback;

/**
 * The home lists' user cells: avatar and nickname.
 */
public class HomListAdapter extends BaseQuickAdapter<BaseMultiItem, BaseViewHolder> {
    private ItemClickStateCallback itemClickStateCallback;

    public HomListAdapter(List<BaseMultiItem> data) {
        super(R.layout.item_home_friend, data);
    }

    /** The page's taps on a cell and on its icons. */
    public void bindFragment(FriendListFragment fragment) {
        // Reads both of the fragment's listener fields at call time, so they must be set before
        // this call. Replacing them in the fragment afterwards does not reach the adapter.
        setOnItemClickListener(fragment.onItemClickListener);
        setOnItemChildClickListener(fragment.onItemChildClickListener);
    }

    public void setItemClickStateCallback(ItemClickStateCallback callback) {
        itemClickStateCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMultiItem item) {
        // item.item must be non-null for every row, because both the nickname and the avatar are
        // read from it.
        helper.setText(R.id.tv_name, item.item.realmGet$nickname());
        ImageLoader.loadAvatar(item.item.realmGet$avatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}

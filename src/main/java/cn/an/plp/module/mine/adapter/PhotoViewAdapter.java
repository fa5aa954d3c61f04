/*
 * Binds each Plist item to one page by loading the image at its src into the row's root view,
 * which the cast requires to be an ImageView; the adapter starts with no data.
 */
package cn.an.plp.module.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * One full-screen photo per page.
 */
public class PhotoViewAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    public PhotoViewAdapter() {
        super(R.layout.item_photo_view, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Plist item) {
        ImageLoader.load(item.realmGet$src(), (ImageView) helper.itemView);
    }
}

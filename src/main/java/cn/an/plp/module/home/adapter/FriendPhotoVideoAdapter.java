package cn.an.plp.module.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * The album viewer's pages: a photo, or a video's cover with a play icon (the screen starts the
 * player). A tap on a page is reported as a child click.
 */
public class FriendPhotoVideoAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    public FriendPhotoVideoAdapter() {
        super(R.layout.item_friend_photo_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, Plist item) {
        ImageLoader.load(item.realmGet$src(), (ImageView) helper.getView(R.id.cover));
        helper.getView(R.id.videoView).setVisibility(View.GONE);
        helper.getView(R.id.play_icon).setVisibility(TextUtils.isEmpty(item.realmGet$avatar_video()) ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.cover).addOnClickListener(R.id.videoView);
    }
}

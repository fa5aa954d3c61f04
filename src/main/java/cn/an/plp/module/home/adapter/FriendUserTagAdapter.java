/*
 * Fills each tag cell from item_friend_user_tag with the tag text and, when a colour is given, a
 * background colour.
 */
package cn.an.plp.module.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.UserTag;

import cn.an.plp.R;

/**
 * A profile's tags in a row, each on its own colour.
 */
public class FriendUserTagAdapter extends BaseQuickAdapter<UserTag, BaseViewHolder> {

    public FriendUserTagAdapter() {
        super(R.layout.item_friend_user_tag);
    }

    @Override
    public void convert(BaseViewHolder helper, UserTag item) {
        TextView tagView = helper.getView(R.id.tv_tag);
        tagView.setText(item.realmGet$tag());
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse. An empty colour leaves the background
        // as the layout or the previous binding left it.
        if (!TextUtils.isEmpty(item.realmGet$bg_color())) tagView.setBackgroundColor(Color.parseColor(item.realmGet$bg_color()));
    }
}

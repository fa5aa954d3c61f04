/*
 * Base adapter for home user cards: subclasses pick the layout, and each such layout must hold
 * tv_nickname and iv_avatar, which convert fills for every item.
 */
package com.dalretec.rabbitapp.module.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.FriendItem;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * User cards of the home lists: the avatar and the nickname.
 */
public class FriendAdapter extends BaseQuickAdapter<FriendItem, BaseViewHolder> {

    public FriendAdapter(int layoutResId) {
        // Starts with no data; BaseQuickAdapter turns the null into an empty list.
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendItem item) {
        helper.setText(R.id.tv_nickname, item.getNickname());
        ImageLoader.load(item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}

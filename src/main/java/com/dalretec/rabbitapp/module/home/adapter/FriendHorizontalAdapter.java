package com.dalretec.rabbitapp.module.home.adapter;

import com.dalretec.rabbitapp.R;

/**
 * The small cards of the strip above the first home grid.
 */
public class FriendHorizontalAdapter extends FriendAdapter {

    public FriendHorizontalAdapter() {
        super(R.layout.item_friend_horizontal);
    }
}

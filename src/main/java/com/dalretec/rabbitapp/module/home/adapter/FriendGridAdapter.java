package com.dalretec.rabbitapp.module.home.adapter;

import com.dalretec.rabbitapp.R;

/**
 * The cards of a home grid; each has a frame (fl_video) that the page plays a preview in. The
 * grid's layout manager sets the column count.
 */
public class FriendGridAdapter extends FriendAdapter {

    public FriendGridAdapter(int spanCount) {
        super(R.layout.item_friend_grid);
    }
}

package com.dalretec.modellib.data.model.live;

import com.dalretec.modellib.data.model.FriendListResult;
import com.dalretec.modellib.data.model.HomeBanner;

import java.util.List;

/**
 * What the first home page loads at once: its list, its banners and the strip above it.
 */
public class FriendListData {
    public FriendListResult friendList;
    public List<HomeBanner> banners;
    public FriendListResult headerList;
}

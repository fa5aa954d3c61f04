package com.dalretec.modellib.data.model;

import java.util.List;

/**
 * One page of a home list: the grid's items and the cards shown above the grid.
 */
public class FriendListResult {
    private List<FriendItem> items;
    private List<FriendItem> headerItems;

    public List<FriendItem> getItems() {
        return items;
    }

    public List<FriendItem> getHeaderItems() {
        return headerItems;
    }
}

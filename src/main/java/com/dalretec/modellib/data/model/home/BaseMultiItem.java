package com.dalretec.modellib.data.model.home;

import com.dalretec.modellib.data.model.Friend;

/**
 * One cell of the home list: its kind (0 for a cell that is not a user) and the user it shows.
 */
public class BaseMultiItem {
    public int itemType;
    public Friend item;

    public int getItemType() {
        return itemType;
    }
}

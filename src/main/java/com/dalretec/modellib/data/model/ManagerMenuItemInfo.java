package com.dalretec.modellib.data.model;

/**
 * One entry of a room manager's menu for a user.
 */
public class ManagerMenuItemInfo {
    public String title;
}

package com.dalretec.modellib.data.model;

import java.util.List;

/**
 * What the viewer may do to a user in a room (securitymenu): manager 1 when the user manages the
 * live room, and the viewer's manager menu for the user (empty when the viewer manages nothing).
 */
public class UserManagerMenuInfo {
    public int manager;
    public List<ManagerMenuItemInfo> menu;
}

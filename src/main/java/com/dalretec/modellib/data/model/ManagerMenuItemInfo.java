package com.dalretec.modellib.data.model;

/**
 * One entry of a room manager's menu for a user: its title, the route that carries it out
 * ("kick_club") and the room it acts in.
 */
public class ManagerMenuItemInfo {
    public String title;
    public String route;
    public String roomid;
}

package com.dalretec.modellib.data.model.club;

/**
 * A club member as the remove screen lists it; selected is the screen's tick.
 */
public class ClubMemberInfo {
    public String userid;
    public String roomid;
    public String nickname;
    public String avatar;
    public boolean selected;
}

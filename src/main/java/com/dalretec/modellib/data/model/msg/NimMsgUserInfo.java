package com.dalretec.modellib.data.model.msg;

/**
 * The user a room message is about, with their wealth and charm levels.
 */
public class NimMsgUserInfo {
    public String wealth;
    public String charm;
    public String userid;
    public String nickname;
    public int gender;
}

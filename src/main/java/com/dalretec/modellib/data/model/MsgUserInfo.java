package com.dalretec.modellib.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The sender or receiver of a room message, as the message carries it.
 */
public class MsgUserInfo implements Serializable {
    public String userid;
    public String nickname;
    public String avatar;
    public List<String> icons;

    public static MsgUserInfo from(UserInfo user) {
        MsgUserInfo info = new MsgUserInfo();
        info.userid = user.getUserId();
        info.nickname = user.getNickname();
        info.avatar = user.getAvatar();
        return info;
    }
}

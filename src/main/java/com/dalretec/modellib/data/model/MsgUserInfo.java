package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The sender or receiver of a room message, as the message carries it; read from a UserInfo's
 * JSON too (userId), the form that the gift callers hand on.
 */
public class MsgUserInfo implements Serializable {
    @SerializedName(value = "userid", alternate = "userId")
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

package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * The user a message comes from.
 */
public class MsgUserInfo implements Serializable {
    public String userid;
    public String nickname;
    public String avatar;
}

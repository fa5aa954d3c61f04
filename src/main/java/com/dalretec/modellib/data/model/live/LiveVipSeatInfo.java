package com.dalretec.modellib.data.model.live;

import com.dalretec.modellib.data.model.MsgUserInfo;

import java.io.Serializable;

/**
 * One of a room's four top seats: who sits on it (none when empty) and their RTC uid.
 */
public class LiveVipSeatInfo implements Serializable {
    public MsgUserInfo profile;
    public int uid;
}

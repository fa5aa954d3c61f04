package com.netease.nim.rabbit;

import com.dalretec.modellib.data.model.UserInfo;

/**
 * One call: both users, the channel, who called whom, and when and how long (seconds).
 */
public class AvCallConfig {
    public UserInfo mUserInfo;
    public UserInfo otherUserInfo;
    public long chatId;
    public String callId;
    public String calledId;
    public long startTime;
    public long callTime;
}

package com.dalretec.modellib.data.model;

/**
 * QQ's user info, as its sign-in hands it over.
 */
public class QQUserInfo extends TPUserInfo {
    public String openId;
    public String nickname;
    public String figureUrl;
    public String gender;
}

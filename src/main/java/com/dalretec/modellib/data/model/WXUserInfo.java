/*
 * SerializedName maps WeChat's all-lowercase keys onto the camel-case fields. The fields without
 * the annotation keep the JSON key names as they are.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's user info, as its sns/userinfo call answers.
 */
public class WXUserInfo extends TPUserInfo {
    @SerializedName("openid")
    public String openId;
    @SerializedName("unionid")
    public String unionId;
    public String nickname;
    @SerializedName("headimgurl")
    public String headImgUrl;
    /**
     * Holds WeChat's numeric code as received; nothing here converts it.
     */
    public int sex;
    public int errcode;
    public String errmsg;
}

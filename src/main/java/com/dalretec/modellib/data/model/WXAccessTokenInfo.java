/*
 * The field names match WeChat's JSON keys directly, so no name annotations are needed.
 */
package com.dalretec.modellib.data.model;

/**
 * WeChat's oauth2 access_token answer.
 */
public class WXAccessTokenInfo {
    public String access_token;
    public String openid;
    public String unionid;
    public int errcode;
    public String errmsg;
}

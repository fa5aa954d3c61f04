/*
 * Serializable share request that reaches WXActionActivity as the shareInfo Intent extra. Gson
 * maps each field to the snake_case key in its annotation.
 */
package com.dalretec.rabbitapp.thirdparty.wx;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    /**
     * 分享类型，0-分享图片，2-分享链接
     */
    @SerializedName("type")
    public int type = 1;


    /**
     * 分享到哪里
     * 1:朋友圈
     * 其他:会话
     */
    @SerializedName("share_type")
    public int shareType;


    /**
     * Used as the web page URL only when type is 2.
     */
    @SerializedName("target_url")
    public String targetUrl;


    /**
     * 图片本地路径
     */
    @SerializedName("img")
    public String img;

    @SerializedName("title")
    public String title;
    /**
     * 链接的内容描述
     */
    @SerializedName("content")
    public String content;

}

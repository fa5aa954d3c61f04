package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's WeChat Pay arguments for one order (a PayReq's fields).
 */
public class WxpayArgs implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;
}

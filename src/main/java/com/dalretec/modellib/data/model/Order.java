package com.dalretec.modellib.data.model;

/**
 * An order created on the server, with the arguments WeChat Pay needs to pay it.
 */
public class Order {
    public WxpayArgs wxpayArgs;
}

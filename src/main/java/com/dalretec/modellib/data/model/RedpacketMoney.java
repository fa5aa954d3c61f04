package com.dalretec.modellib.data.model;

/**
 * An opened red packet: the amount that fell to this account.
 */
public class RedpacketMoney {
    public String money;
}

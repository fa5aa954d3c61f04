package com.dalretec.modellib.data.model;

/**
 * A call session the server keeps.
 */
public class JoinInfo {
    public String channelid;
}

package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * A red packet just put into a room.
 */
public class RedPacketInfo implements Serializable {
    public UserUpdateResp.Redpacket redpacket;
}

package com.dalretec.modellib.data.model;

/**
 * A match as the server sees it: the room (null while still waiting), this side's state and the
 * other side's answer ("" none yet, "1" accepted, "2" refused, "3" timed out or left).
 */
public class FastCheckResult {
    public String roomName;
    public String state;
    public String deal;
    public String other_userid;
}

package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * user/update.php's answer: the red packet that an invite code brought (or null), and
 * needComplete 1 while the profile is still incomplete.
 */
public class UserUpdateResp {
    public Redpacket redPacket;
    public int needComplete;

    public static class Redpacket implements Serializable {
        public String redpacketId;
        public String nickname;
        public String avatar;
        public String description;
        public String roomId;
        public long timestamp;
    }
}

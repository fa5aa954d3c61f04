package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * user/update.php's answer: the red packet that an invite code brought (or null), needComplete 1
 * while the profile is still incomplete, and the notice to show once it is complete (ext_pop).
 */
public class UserUpdateResp {
    public Redpacket redPacket;
    public int needComplete;
    public ExtPop ext_pop;

    public static class Redpacket implements Serializable {
        public String redpacketId;
        public String nickname;
        public String avatar;
        public String description;
        public String roomId;
        public long timestamp;
        /** The amount, once opened. */
        public String money;
    }

    /**
     * A notice; shown when is_open is "1", its close button waiting time seconds.
     */
    public static class ExtPop {
        public String title;
        public String img;
        public String content;
        public String tips;
        public String tips_color;
        public int time;
        public String is_open;
    }
}

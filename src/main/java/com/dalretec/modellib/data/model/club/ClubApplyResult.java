package com.dalretec.modellib.data.model.club;

import java.util.List;

/**
 * The requests to join a club that wait for its owner (invite_list).
 */
public class ClubApplyResult {
    public List<Apply> list;

    /** Who asked, and how (connect_type, sent back with the owner's answer). */
    public static class Apply {
        public String userid;
        public String nickname;
        public String avatar;
        public String connect_type;
    }
}

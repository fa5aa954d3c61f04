package com.dalretec.modellib.data.model.club;

/**
 * A club as get_club_info gives it: its owner, name and notice.
 */
public class ClubInfo {
    public Club clubInfo;

    public static class Club {
        public String userid;
        public String room_name;
        public String notice;
    }
}

package com.dalretec.modellib.data.model.club;

/**
 * A club as get_club_info gives it.
 */
public class ClubInfo {
    public Club clubInfo;

    public static class Club {
        public String userid;
        public String room_name;
    }
}

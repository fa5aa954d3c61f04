package com.dalretec.modellib.data.model.avclub;

/**
 * A club room's header: its owner and its level.
 */
public class ClubSessionData {
    public ClubOwnerInfo ownerInfo;
    public LevelInfo level_info;

    public static class LevelInfo {
        public String level_icon;
        public String grade;
    }
}

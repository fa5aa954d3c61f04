package com.dalretec.modellib.data.model.club;

/**
 * What a club room starts with: its room id, the tip shown on entry, and its chat settings.
 */
public class ClubInitInfo {
    public String roomId;
    public String chatTips;
    public String new_audit;
    public String chat_screen;
    public String chat_top;
}

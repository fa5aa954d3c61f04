package com.dalretec.rabbitapp.module.audio.contract;

/**
 * What the audio room's presenter tells its screen.
 */
public interface AudioRoomView {
    /** The manager is to write a warning about warnText. */
    void onWarn(String warnText);

    /** The user's role in the room (LiveRoleEnum's value). */
    int getTmpRole();
}

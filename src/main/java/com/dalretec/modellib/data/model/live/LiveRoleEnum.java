package com.dalretec.modellib.data.model.live;

/**
 * A user's role in a live room.
 */
public enum LiveRoleEnum {
    Audience(0), Manager(1), Anchor(2);

    public final int value;

    LiveRoleEnum(int value) {
        this.value = value;
    }
}

package com.dalretec.modellib.data.model.avclub;

/**
 * A club's owner.
 */
public class ClubOwnerInfo {
    public String avatar;
}

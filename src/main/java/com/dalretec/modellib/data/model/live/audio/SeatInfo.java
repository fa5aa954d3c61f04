package com.dalretec.modellib.data.model.live.audio;

import java.io.Serializable;

/**
 * One mic seat: 0 empty, 1 taken (by userid), 3 locked by the anchor.
 */
public class SeatInfo implements Serializable {
    public int seatNo;
    public String seatId;
    public int status;
    public String userid;
    public String nickname;
    public String avatar;
    public String micInfo;
    public int volume;
}

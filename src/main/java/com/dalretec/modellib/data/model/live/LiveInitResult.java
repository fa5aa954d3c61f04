package com.dalretec.modellib.data.model.live;

import java.io.Serializable;

/**
 * What the user may start: their live id and its status.
 */
public class LiveInitResult {
    public LiveInitInfo data;

    public static class LiveInitInfo implements Serializable {
        public String liveId;
        public int status;
    }
}

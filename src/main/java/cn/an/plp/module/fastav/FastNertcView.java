package cn.an.plp.module.fastav;

import android.content.Context;

/**
 * Where a match call's video shows on the NERtc engine.
 */
public class FastNertcView extends FastVideoView {

    public FastNertcView(Context context) {
        super(context);
    }

    public void setCallInfo(String callId, String calledId, boolean isCaller) {
        startRender(callId, calledId, isCaller);
    }
}

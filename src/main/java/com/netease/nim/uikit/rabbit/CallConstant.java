package com.netease.nim.uikit.rabbit;

/**
 * Call state shared by the call screens.
 */
public class CallConstant {
    /** Set while an ended call's summary is drawn over its screen. */
    public static boolean destroyFlag;
}

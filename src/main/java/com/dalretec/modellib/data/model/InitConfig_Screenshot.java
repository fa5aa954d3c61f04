/*
 * Holds the call-screenshot switches for Realm. Every value is kept as a string and is read only
 * through realmGet$ accessors, with no setters.
 */
package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * Timed screenshots of calls for review: on ("1"), where to upload, and when (in call seconds).
 */
public class InitConfig_Screenshot extends RealmObject {
    private String status;
    private String addr;
    /**
     * The timing values stay as text; nothing here parses them, so a null or non-numeric value
     * reaches callers unchanged.
     */
    private String before;
    private String frequency_before;
    private String frequency;
    private String no_reporting;

    public String realmGet$status() {
        return status;
    }

    public String realmGet$addr() {
        return addr;
    }

    public String realmGet$before() {
        return before;
    }

    public String realmGet$frequency_before() {
        return frequency_before;
    }

    public String realmGet$frequency() {
        return frequency;
    }

    public String realmGet$no_reporting() {
        return no_reporting;
    }
}

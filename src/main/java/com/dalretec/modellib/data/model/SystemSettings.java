package com.dalretec.modellib.data.model;

/**
 * The account's settings on the server: junior 1 while teenager mode is on.
 */
public class SystemSettings {
    private int junior;

    public int realmGet$junior() {
        return junior;
    }
}

package com.dalretec.modellib.data.model;

/**
 * The account's settings on the server: junior 1 while teenager mode is on.
 */
public class SystemSettings {
    private int junior;

    public int realmGet$junior() {
        return junior;
    }

    /** 1 while calls are taken, 2 while not. */
    private int callaccept;

    public int realmGet$callaccept() {
        return callaccept;
    }
}

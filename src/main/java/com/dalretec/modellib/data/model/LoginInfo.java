package com.dalretec.modellib.data.model;

/**
 * A sign-in answer: the session of the signed-in account.
 */
public class LoginInfo extends LoginSession {

    public String realmGet$userid() {
        return getUserId();
    }

    private InitConfig sysinit;

    public InitConfig realmGet$sysinit() {
        return sysinit;
    }
}

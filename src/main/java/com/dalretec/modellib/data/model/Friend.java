package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * A user in the friend lists, cached in the in-memory Realm.
 */
public class Friend extends RealmObject {
    private String userid;
    private String nickname;
    private String avatar;
    /** A link that opens in place of the profile. */
    private String new_target;
    /** "1" once greeted from the list. */
    private String index_say_hello;

    public String realmGet$userid() {
        return userid;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public String realmGet$new_target() {
        return new_target;
    }

    public void realmSet$index_say_hello(String index_say_hello) {
        this.index_say_hello = index_say_hello;
    }

    /** Removes this row and the rows it owns. */
    public void cascadeDelete() {
        deleteFromRealm();
    }
}

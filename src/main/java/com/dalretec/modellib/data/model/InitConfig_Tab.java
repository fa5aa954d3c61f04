package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * One home tab: its title and the list name its page asks for.
 */
public class InitConfig_Tab extends RealmObject {
    private String title;
    private String name;

    public String realmGet$title() {
        return title;
    }

    public String realmGet$name() {
        return name;
    }
}

package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * The app's switches in the config: the limited (audit) mode and call screenshots.
 */
public class InitConfig_Config extends RealmObject {
    private int limited;
    private InitConfig_Screenshot screenshot;

    public int realmGet$limited() {
        return limited;
    }

    public InitConfig_Screenshot realmGet$screenshot() {
        return screenshot;
    }

    // 1 shows the level badges on profiles.
    private int grade_show;

    public int realmGet$grade_show() {
        return grade_show;
    }

    // "1" shows the home search button.
    private String is_search;

    public String realmGet$is_search() {
        return is_search;
    }
}

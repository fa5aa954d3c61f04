package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

/**
 * The beauty filter of calls: defaultSe "1" on, "-1" never offered, else off.
 */
public class InitConfig_Beauty extends RealmObject {
    private String defaultSe;

    public String realmGet$defaultSe() {
        return defaultSe;
    }
}

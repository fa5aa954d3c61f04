package com.dalretec.modellib.data.model;

/**
 * One profile label: its name and value.
 */
public class LabelInfo {
    private String name;
    private String value;

    public String realmGet$name() {
        return name;
    }

    public String realmGet$value() {
        return value;
    }
}

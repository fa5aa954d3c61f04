package com.dalretec.modellib.data.model;

/**
 * A gift as sent: which gift and how many in a row.
 */
public class GiftModel {
    public String id;
    public String name;
    public String src;
    public String special_zip;
    public int price;
    private int multi_amount = 1;

    public int realmGet$multi_amount() {
        return multi_amount;
    }

    public void realmSet$multi_amount(int amount) {
        multi_amount = amount;
    }
}

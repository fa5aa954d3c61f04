package com.dalretec.modellib.data.model;

/**
 * A gift a user has received: its picture, name and how many.
 */
public class MyGift {
    public String image;
    public String name;
    public int num;
}

package com.dalretec.modellib.data.model;

/**
 * The hint shown before matching.
 */
public class FastTextBean {
    public String text;
}

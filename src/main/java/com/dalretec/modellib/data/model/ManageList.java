package com.dalretec.modellib.data.model;

/**
 * A change to an album photo: its place (order, from 1) and status ("2" deletes it).
 */
public class ManageList {
    public String id;
    public String url;
    public int order;
    public String status;
}

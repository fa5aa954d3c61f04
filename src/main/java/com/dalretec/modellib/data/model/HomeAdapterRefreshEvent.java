package com.dalretec.modellib.data.model;

/**
 * Tells the home lists that a user (id) was greeted.
 */
public class HomeAdapterRefreshEvent {
    public String id;
}

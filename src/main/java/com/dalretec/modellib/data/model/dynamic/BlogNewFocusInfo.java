package com.dalretec.modellib.data.model.dynamic;

/**
 * The number of new posts from the accounts one follows.
 */
public class BlogNewFocusInfo {
    public int number;
}

package com.dalretec.modellib.data.model.dynamic;

/**
 * A post as its detail request answers it.
 */
public class DynamicDetailModel {
    public DynamicModel blog;
}

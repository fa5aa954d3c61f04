package com.dalretec.modellib.data.model;

/**
 * The floating ad that the home list shows over its rows.
 */
public class FloatAdInfo {
}

package com.dalretec.modellib.data.model;

/**
 * The server's record of an ended call.
 */
public class AvCallEndResult {
    public String cdr_id;
}

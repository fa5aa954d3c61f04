package com.dalretec.modellib.data.model;

/**
 * A match started: its ticket, asked about until it has a room.
 */
public class FastVideoStartInfo {
    public String supei_id;
    public String msg;
}

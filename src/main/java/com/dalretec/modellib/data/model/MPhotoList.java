package com.dalretec.modellib.data.model;

import java.util.List;

/**
 * A user's album as the server holds it.
 */
public class MPhotoList {
    public List<Plist> plist;
}

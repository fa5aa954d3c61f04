package com.pingan.baselibs.utils.image;

import android.widget.ImageView;

import com.pingan.baselibs.utils.ImageLoader2;

/**
 * Loads pictures (avatars too) into views.
 */
public class ImageLoader {
    public static void load(String url, ImageView view) {
        ImageLoader2.load(url, view);
    }

    public static void loadAvatar(String url, ImageView view) {
        ImageLoader2.load(url, view);
    }
}

package com.pingan.baselibs.utils.image;

import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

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

    public static void displayImageScaled(String url, ImageView view, ScaleType scaleType) {
        view.setScaleType(scaleType);
        ImageLoader2.load(url, view);
    }

    /** Loads the picture at this size in pixels. */
    public static void loadSized(String url, ImageView view, int width, int height) {
        view.setMaxWidth(width);
        view.setMaxHeight(height);
        view.setAdjustViewBounds(true);
        ImageLoader2.load(url, view);
    }
}

/*
 * Decodes a bitmap on one of two worker threads and sets it on the view from the main thread. The
 * view's tag holds the latest URL asked for, so when loads race only the matching one is shown.
 * Strings starting with "http" are fetched over the network; anything else is decoded as a file
 * path.
 */
package com.pingan.baselibs.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures (avatars too) from a URL or a local file path into views, off the main thread.
 */
public class ImageLoader {
    /**
     * Two worker threads; further loads queue behind the running ones.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void load(final String url, final ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        // Tagging before queueing lets a later call replace the tag, so this load's bitmap is
        // dropped when it comes back.
        view.setTag(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(url);
                // On a failed decode the view keeps whatever it showed before.
                if (bitmap == null) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // A later load for the same view wins.
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public static void loadAvatar(String url, ImageView view) {
        load(url, view);
    }

    public static void displayImageScaled(String url, ImageView view, ScaleType scaleType) {
        view.setScaleType(scaleType);
        load(url, view);
    }

    /** Loads the picture at this size in pixels. */
    public static void loadSized(String url, ImageView view, int width, int height) {
        // Caps the view's size instead of shrinking the bitmap, which is still decoded full size;
        // adjustViewBounds keeps the picture's aspect ratio within the caps.
        view.setMaxWidth(width);
        view.setMaxHeight(height);
        view.setAdjustViewBounds(true);
        load(url, view);
    }

    private static Bitmap decode(String url) {
        // "https" also starts with "http", so both schemes take the network path.
        if (!url.startsWith("http")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

package com.pingan.baselibs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture from a URL or a local file path into an ImageView, off the main thread.
 */
public class ImageLoader2 {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void load(final String url, final ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        view.setTag(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(url);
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

    private static Bitmap decode(String url) {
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

/*
 * Downloads a URL on a new background thread with the blocking HTTP client from ApiGenerator,
 * streaming it into cache/download. Progress percentages are posted to the main thread only when
 * they change. A failed request or I/O error deletes the partial file and shows a failure toast on
 * the main thread. The shared instance holds the listener, so setProgressListener must be called
 * before download, and the two calls are meant to be chained.
 */
package com.dalretec.rabbitapp.download.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.download.DownFileService;
import com.pingan.baselibs.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the update APK) through the app's HTTP client into the app's cache folder,
 * reporting its progress.
 */
public class DownLoadUtil {
    /**
     * One shared instance; every caller sets its listener on this same object.
     */
    public static final DownLoadUtil instance = new DownLoadUtil();
    private DownFileService.OnProgressListener progressListener;

    public DownLoadUtil setProgressListener(DownFileService.OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /**
     * The file at url, saved as cache/download/ plus its name; runs on its own thread.
     */
    public void download(Context context, final String url) {
        File dir = new File(context.getCacheDir(), "download");
        dir.mkdirs();
        // The file name is everything after the last '/'. For example, "…/files/app.apk" gives
        // "app.apk", and a URL with no '/' uses the whole string. An existing file with that name
        // is overwritten.
        final File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        // The listener is captured now, so a later setProgressListener does not affect a download
        // already running.
        final DownFileService.OnProgressListener listener = progressListener;
        // Progress and the toast go through the main looper whichever thread called download.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).build();
                // A blocking execute is acceptable only because this runs on the worker thread;
                // try-with-resources closes the response on every exit.
                try (Response response = ApiGenerator.getClient().newCall(request).execute()) {
                    // A non-2xx status is turned into an IOException so it takes the same
                    // delete-and-toast path as a network error.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Long arithmetic keeps done*100 from overflowing. For example,
                            // 1,000,000 bytes of 4,000,000 gives 25. An unknown length
                            // (contentLength -1) leaves progress at 0.
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posting only on change limits updates to at most 101; when the
                            // length is unknown, only one 0 is posted.
                            if (progress != last && listener != null) {
                                last = progress;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    // Removes the partial file so a broken download is not left in the cache.
                    file.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("下载失败，请稍后重试");
                        }
                    });
                }
            }
        }).start();
    }
}

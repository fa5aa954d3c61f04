/*
 * Starts the system picker for images or the camera's capture intent, then turns the answer in
 * onActivityResult into a file in the app's cache folder and passes that file's absolute path to
 * the callback. Album answers are content URIs whose bytes are copied; camera answers are a Bitmap
 * in the "data" extra, saved as JPEG at quality 90. The owner must forward its onActivityResult
 * here and set a callback, since without a callback results are dropped. Album requests go through
 * the fragment when one was given, so that fragment gets the result, while the camera always goes
 * through the activity.
 */
package com.dalretec.rabbitapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the system's album picker or camera app and hands over a local copy's path.
 * The activity passes its onActivityResult on to this.
 */
public class ImagePicker {
    /**
     * Request codes that tell album and camera answers apart in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 3101;
    private static final int REQUEST_CAMERA = 3102;

    private final Activity activity;
    private ImagePickCallback callback;
    private Fragment fragment;

    public interface ImagePickCallback {
        void onImagePicked(String path);
    }

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    /** The fragment gets the album's result and passes its onActivityResult on to this. */
    public ImagePicker(Fragment fragment) {
        this(fragment.getActivity());
        this.fragment = fragment;
    }

    public void setCallback(ImagePickCallback callback) {
        this.callback = callback;
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (fragment != null) fragment.startActivityForResult(intent, REQUEST_ALBUM);
        else activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /** The camera app hands back a small picture in the result's "data" extra. */
    public void openCamera() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results, and any result arriving before a callback is set, are
        // ignored.
        if (resultCode != Activity.RESULT_OK || data == null || callback == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            // An album answer with no URI, or a camera answer with no Bitmap in its extras, leaves
            // path null.
            path = copy(data.getData());
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            Object bitmap = data.getExtras().get("data");
            if (bitmap instanceof Bitmap) {
                path = save((Bitmap) bitmap);
            }
        }
        // A failed copy or save, or a request code not started here, gives no callback at all.
        if (path != null) {
            callback.onImagePicked(path);
        }
    }

    private String copy(Uri uri) {
        // The extension comes from the URI's MIME type, so image/png gives png; when none is
        // found, jpg is used.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = newFile(ext != null ? ext : "jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private String save(Bitmap bitmap) {
        File file = newFile("jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private File newFile(String ext) {
        // Names have the form pick_<current time in ms>.<ext> inside the cache folder.
        return new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + "." + ext);
    }
}

package com.pingan.baselibs.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions before picking or taking a picture. The picture comes from the system's
 * picker and camera apps (ImagePicker), which hold their own permissions, and the app declares
 * neither camera nor storage permission, so nothing is asked and the callback runs at once.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onRequestSuccess();

        default void onRequestFail(String permission) {
        }
    }

    public static void request(Activity activity, PermissionCallback callback) {
        callback.onRequestSuccess();
    }

    public static void requestAlbumPermission(Activity activity, PermissionCallback callback) {
        callback.onRequestSuccess();
    }

    public static void requestCameraPermission(Activity activity, PermissionCallback callback) {
        callback.onRequestSuccess();
    }

    /**
     * The room's microphone: the stand-in call SDK records nothing, so nothing is asked.
     */
    public static void request(Activity activity, PermissionCallback callback, String[]... groups) {
        callback.onRequestSuccess();
    }

    public static List<String> newPermissionList() {
        return new ArrayList<>();
    }

    /**
     * Camera and microphone for a call or its preview: the stand-in call SDK captures nothing, so
     * nothing is asked.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, List<String> permissions) {
        callback.onRequestSuccess();
    }
}

/*
 * Each request method gathers permission names and passes them to requestPermissions, which keeps
 * only those not yet granted. If none are missing, the callback succeeds at once. Otherwise a
 * RequestFragment with no view is added to the activity, which therefore must be a
 * FragmentActivity. That fragment asks the system, removes itself, and reports success or the
 * refused permissions' display names joined into one text.
 */
package com.pingan.baselibs.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions. What the app doesn't hold is asked of the system; the callback hears
 * onRequestSuccess once all are granted, or onRequestFail with the names of the refused ones
 * ("相机、麦克风权限").
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onRequestSuccess();

        /**
         * The empty default lets callers ignore a refusal.
         */
        default void onRequestFail(String permission) {
        }
    }

    /**
     * Camera and microphone.
     */
    public static void request(Activity activity, PermissionCallback callback) {
        request(activity, callback, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    public static void requestAlbumPermission(Activity activity, PermissionCallback callback) {
        // From Android 13 (TIRAMISU), reading pictures needs READ_MEDIA_IMAGES; earlier versions
        // use READ_EXTERNAL_STORAGE.
        request(activity, callback, new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    public static void requestCameraPermission(Activity activity, PermissionCallback callback) {
        request(activity, callback, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * The groups are joined in order into one list.
     */
    public static void request(Activity activity, PermissionCallback callback, String[]... groups) {
        List<String> permissions = newPermissionList();
        for (String[] group : groups) permissions.addAll(Arrays.asList(group));
        requestPermissions(activity, callback, permissions);
    }

    public static List<String> newPermissionList() {
        return new ArrayList<>();
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, List<String> permissions) {
        List<String> missing = newPermissionList();
        for (String permission : permissions) {
            // Only permissions not yet granted are asked for, so when all are held the callback
            // succeeds with no system dialog.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onRequestSuccess();
            return;
        }
        // The callback and the list reach the fragment through fields, not arguments, so a
        // fragment the system recreates has neither.
        RequestFragment request = new RequestFragment();
        request.callback = callback;
        request.permissions = missing.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(request, null).commitAllowingStateLoss();
    }

    /**
     * Maps each permission to a display name and joins them. For example, CAMERA alone gives
     * "相机权限", and a permission not listed here shows by its full name.
     */
    private static String names(List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name;
            if (Manifest.permission.CAMERA.equals(permission)) name = "相机";
            else if (Manifest.permission.RECORD_AUDIO.equals(permission)) name = "麦克风";
            else if (Manifest.permission.READ_MEDIA_IMAGES.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) name = "相册";
            else name = permission;
            // Both album permissions map to the same name, which is listed once.
            if (!names.contains(name)) names.add(name);
        }
        return android.text.TextUtils.join("、", names) + "权限";
    }

    /**
     * Asks the system from its activity and answers the callback with the result, then leaves.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set before the fragment is added, so it is null only on an instance the system restored.
         */
        private PermissionCallback callback;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system restores has no caller waiting for it.
            if (callback == null) {
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Any request code would do, because the result handler does not check it.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment removes itself before reporting, so it does not stay after the answer.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty result means the request was cancelled: nothing was granted.
            List<String> refused = newPermissionList();
            if (grantResults.length == 0) refused.addAll(Arrays.asList(this.permissions));
            for (int i = 0; i < grantResults.length; i++) {
                // Here permissions is the system's array, matched to grantResults by index.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) refused.add(permissions[i]);
            }
            if (refused.isEmpty()) {
                callback.onRequestSuccess();
            } else {
                callback.onRequestFail(names(refused));
            }
        }
    }
}

package app.install.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    /**
     * 判断是否拥有权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return true 拥有, false 无权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null permission is treated as granted.
        if (null == permission) {
            return true;
        }
        // Below API 23, permissions are granted at install time, so the runtime check is skipped
        // and true is returned.
        if (Build.VERSION.SDK_INT >= 23 && context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 是否具有存储空间读写权限
     *
     * @param context 上下文
     * @return true 有权限，false 无
     */
    public static boolean hasStoragePermission(Context context) {
        // Only WRITE_EXTERNAL_STORAGE is checked here.
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 是否具有读取设备信息权限
     *
     * @param context 上下文
     * @return true 有权限，false 无
     */
    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

}

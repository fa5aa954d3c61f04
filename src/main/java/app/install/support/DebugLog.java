/*
 * Static logging helpers that format messages with String.format and write them to the Android log
 * under one fixed tag, all gated by one mutable flag.
 */
package app.install.support;

import android.util.Log;

public class DebugLog {

    /**
     * 是否已开启日志功能
     */
    public static boolean enabled = true;

    /**
     * 输出警告信息到控制台
     */
    public static void warn(String format, Object... args) {
        // Checking the flag first skips the formatting work when logging is off.
        if (!enabled) return;
        Log.w("OpenInstall", String.format(format, args));
    }

    /**
     * 输出错误信息到控制台
     */
    public static void error(String format, Object... args) {
        if (!enabled) return;
        Log.e("OpenInstall", String.format(format, args));
    }

    /**
     * 输出调试信息到控制台
     */
    public static void debug(String format, Object... args) {
        if (!enabled) return;
        Log.d("OpenInstall", String.format(format, args));
    }
}

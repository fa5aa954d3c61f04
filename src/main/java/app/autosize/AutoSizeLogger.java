/*
 * Gates Android debug and warning log output behind one static switch that starts off, so messages
 * under the "AndroidAutoSize" tag appear only after logging is enabled.
 */
package app.autosize;

import android.util.Log;

public class AutoSizeLogger {

    /**
     * 是否显示日志
     */
    public static boolean enabled = false;


    /**
     * 是否显示日志
     *
     * @param enabled 默认为 {@code false}
     */
    public static void setEnabled(boolean enabled) {
        AutoSizeLogger.enabled = enabled;
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w("AndroidAutoSize", msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d("AndroidAutoSize", msg);
        }
    }

}

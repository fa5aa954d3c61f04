package log;

import android.util.Log;

/**
 * The app's log: debug lines and formatted errors under one tag.
 */
public class Logger {
    private static final String TAG = "rabbit";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, args.length == 0 ? format : String.format(format, args));
    }
}

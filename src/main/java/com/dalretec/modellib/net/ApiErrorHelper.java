package com.dalretec.modellib.net;

/**
 * The text to show for a failed request.
 */
public class ApiErrorHelper {

    public static String getErrorMessage(Throwable e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}

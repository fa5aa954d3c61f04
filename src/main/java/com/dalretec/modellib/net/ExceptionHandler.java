package com.dalretec.modellib.net;

/**
 * The text to show for a failed request.
 */
public class ExceptionHandler {

    public static String getErrorMessage(Throwable throwable) {
        return throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
    }
}

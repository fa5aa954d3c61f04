package com.dalretec.modellib.net;

/**
 * A reply whose code is not success, or a failed request (code -1).
 */
public class ApiError extends Exception {
    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

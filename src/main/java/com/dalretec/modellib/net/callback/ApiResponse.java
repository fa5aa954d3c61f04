package com.dalretec.modellib.net.callback;

/**
 * A server reply: code 0 is success, any other code an error whose text is msg.
 */
public class ApiResponse<T> {
    public static final int SUCCESS = 0;
    public int code;
    public String msg;
    public T data;
}

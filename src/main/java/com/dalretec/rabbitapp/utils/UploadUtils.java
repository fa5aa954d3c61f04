package com.dalretec.rabbitapp.utils;

public class UploadUtils {
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}

package com.dalretec.rabbitapp.utils;

import com.dalretec.modellib.net.NetConfig;

public class UploadUtils {
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * An uploaded file's URL as the server stores it: its path when it is on the server ("" for
     * none), else unchanged. Formatting twice gives the same.
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith(NetConfig.baseUrl) && NetConfig.baseUrl.endsWith("/")) {
            return url.substring(NetConfig.baseUrl.length() - 1);
        }
        return url;
    }
}

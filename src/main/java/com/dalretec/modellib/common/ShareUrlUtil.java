package com.dalretec.modellib.common;

import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.LoginSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The install channel and the headers the app's web pages are loaded with.
 */
public class ShareUrlUtil {
    private static final String CHANNEL = "official";

    public static String getChannel() {
        return CHANNEL;
    }

    /**
     * The signed-in session's token and the channel, plus the given headers.
     */
    public static Map<String, String> getHeaders(Map<String, String> extra) {
        Map<String, String> headers = new HashMap<>();
        LoginSession session = MediaApi.getLoginSession();
        if (session != null && session.getToken() != null) headers.put("token", session.getToken());
        headers.put("channel", CHANNEL);
        if (extra != null) headers.putAll(extra);
        return headers;
    }
}

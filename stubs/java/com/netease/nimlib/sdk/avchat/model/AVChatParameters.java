// Local stand-in for the NetEase AVChat SDK's session parameters (a call SDK that can't be had
// here): the named values the app sets; the stand-in call engine has no settings to take them.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatParameters {
    public static final String KEY_SESSION_LIVE_MODE = "session_live_mode";
    public static final String KEY_SESSION_MULTI_MODE_USER_ROLE = "session_multi_mode_user_role";
    public static final String KEY_VIDEO_ENCODER_MODE = "video_encoder_mode";
    public static final String KEY_VIDEO_DECODER_MODE = "video_decoder_mode";
    public static final String KEY_AUDIO_REPORT_SPEAKER = "audio_report_speaker";
    public static final String KEY_SESSION_LIVE_URL = "session_live_url";
    public static final String KEY_VIDEO_QUALITY = "video_quality";
    public static final String KEY_VIDEO_FRAME_RATE = "video_frame_rate";
    public static final String KEY_VIDEO_ROTATE_IN_RENDING = "video_rotate_in_rending";
    public static final String KEY_VIDEO_FRAME_FILTER_FORMAT = "video_frame_filter_format";
    public static final String KEY_VIDEO_FRAME_FILTER = "video_frame_filter";

    public void setBoolean(String key, boolean value) {
    }

    public void setInteger(String key, int value) {
    }

    public void setString(String key, String value) {
    }
}

// Stand-in for the ffmpeg-android library's command callback (see FFmpeg).
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }
}

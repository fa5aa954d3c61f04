package com.dalretec.rabbitapp.module.dynamic;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

/**
 * Re-encodes a video smaller with the ffmpeg binary that RabbitApplication loads: H.264 at a
 * higher quantizer, AAC audio at 64 kbit/s, written over the output path.
 */
public class VideoCompressor {

    public static void compress(Context context, String inputPath, String outputPath, final VideoCompressCallback callback) {
        String[] command = {"-y", "-i", inputPath, "-c:v", "libx264", "-preset", "veryfast", "-crf", "28",
                "-c:a", "aac", "-b:a", "64k", outputPath};
        FFmpeg.getInstance(context).execute(command, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                callback.onSuccess(message);
            }

            @Override
            public void onFailure(String message) {
                callback.onFail(message);
            }
        });
    }
}

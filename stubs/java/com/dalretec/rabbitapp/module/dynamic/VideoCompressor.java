// Local stand-in for the app's video compressor (media work that needs the ffmpeg binary, which
// can't be had here): it copies the video to the output path unchanged.
package com.dalretec.rabbitapp.module.dynamic;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoCompressor {

    public static void compress(Context context, String inputPath, String outputPath, VideoCompressCallback callback) {
        try {
            Files.copy(new File(inputPath).toPath(), new File(outputPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onSuccess(outputPath);
        } catch (IOException e) {
            callback.onFail(e.getMessage());
        }
    }
}

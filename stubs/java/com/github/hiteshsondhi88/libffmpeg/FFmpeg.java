// Stand-in for the ffmpeg-android library: there is no ffmpeg binary on this host. loadBinary
// reports success at once; execute does a command's input-to-output copy (the file after -i
// to the last argument) on a worker thread and answers on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class FFmpeg {
    private static FFmpeg instance;
    private boolean loaded;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // Callbacks run at once on the caller's thread and nothing is thrown; the library loads in
        // the background and throws on unsupported CPUs.
        handler.onStart();
        loaded = true;
        handler.onSuccess();
        handler.onFinish();
    }

    public void execute(final String[] command, final ExecuteBinaryResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String output = command[command.length - 1];
                final int in = Arrays.asList(command).indexOf("-i") + 1;
                String failure = null;
                if (!loaded) {
                    failure = "ffmpeg binary not loaded";
                } else if (in == 0 || in >= command.length - 1) {
                    failure = "no input file in " + Arrays.toString(command);
                } else {
                    try {
                        Files.copy(new File(command[in]).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        failure = command[in] + ": " + e.getMessage();
                    }
                }
                final String message = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // onSuccess gets the output path here, not ffmpeg's console output as in
                        // the library.
                        if (message == null) handler.onSuccess(output);
                        else handler.onFailure(message);
                    }
                });
            }
        }).start();
    }
}

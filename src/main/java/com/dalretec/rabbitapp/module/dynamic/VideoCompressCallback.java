package com.dalretec.rabbitapp.module.dynamic;

/**
 * The outcome of a VideoCompressor run; override the side that matters.
 */
public class VideoCompressCallback {

    public void onSuccess(String message) {
    }

    public void onFail(String message) {
    }
}

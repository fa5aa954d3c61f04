package com.dalretec.rabbitapp.download;

/**
 * The file download's callbacks.
 */
public class DownFileService {

    public interface OnProgressListener {
        /**
         * How much of the file has arrived, 0 to 100; called on the main thread.
         */
        void onProgress(int progress);
    }
}

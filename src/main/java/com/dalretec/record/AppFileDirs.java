package com.dalretec.record;

import com.dalretec.rabbitapp.RabbitApplication;

import java.io.File;

/**
 * The app's folders for the files it makes.
 */
public class AppFileDirs {

    /**
     * The folder recordings are written to, ending in a separator.
     */
    public static String getRecordDir() {
        File dir = new File(RabbitApplication.getInstance().getFilesDir(), "record");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /**
     * The app's own folder, ending in a separator.
     */
    public static String getRootDir() {
        return RabbitApplication.getInstance().getFilesDir().getPath() + File.separator;
    }
}

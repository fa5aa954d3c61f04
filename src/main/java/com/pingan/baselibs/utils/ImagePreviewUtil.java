package com.pingan.baselibs.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Full-screen preview of pictures, opened at one of them (PictureSelector's preview screen).
 */
public class ImagePreviewUtil {

    public static void preview(Activity activity, int position, List<LocalMedia> list, boolean download) {
        PictureSelector.create(activity).themeStyle(com.luck.picture.lib.R.style.picture_default_style)
                .isNotPreviewDownload(!download).openExternalPreview(position, list);
    }
}

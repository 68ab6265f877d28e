package com.alverix.beling.utils;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * File paths of picked media.
 */
public class FileUtils {

    /**
     * The file to upload for a picked picture: the compressed file, else the cropped one, else the
     * copy made on Android Q, else the original path. Also the key uploads are remembered by.
     */
    public static String getRealPathForLocalMedia(Context context, LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) return media.getCompressPath();
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) return media.getCutPath();
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) return media.getAndroidQToPath();
        if (!TextUtils.isEmpty(media.getRealPath())) return media.getRealPath();
        return media.getPath();
    }
}

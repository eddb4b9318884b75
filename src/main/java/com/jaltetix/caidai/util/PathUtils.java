package com.jaltetix.caidai.util;

import android.content.Context;

import java.io.File;

public class PathUtils {

    /**
     * The folder, ending in a separator, that keeps the device's UUID file; made when missing.
     * Empty when there is no external storage to use.
     */
    public static String getUUIDPath(Context context) {
        File dir = context.getExternalFilesDir("uuid");
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return "";
        }
        return dir.getAbsolutePath() + File.separator;
    }
}

package com.jaltetix.caidai.util;

import android.util.Log;

public class LogUtils {

    /** Logs an error line; a null message is logged as "null". */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

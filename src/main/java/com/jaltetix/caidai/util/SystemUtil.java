/*
 * Reads the app's own package info and manifest meta-data through PackageManager. Each lookup
 * catches NameNotFoundException, prints its trace and falls back to 0, "" or null instead of
 * throwing.
 */
package com.jaltetix.caidai.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SystemUtil {

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /** A string from the application's meta-data, null when it has none under that name. */
    public static String getMetaDataString(Context context, String name) {
        Bundle metaData = getMetaData(context);
        // Bundle.getString also gives null when the value under that name is not a string.
        return metaData == null ? null : metaData.getString(name);
    }

    /** An int from the application's meta-data (a resource id for android:resource), 0 when none. */
    public static int getMetaDataInt(Context context, String name) {
        Bundle metaData = getMetaData(context);
        // Bundle.getInt gives 0 for a missing key or a non-int value.
        return metaData == null ? 0 : metaData.getInt(name);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0: only the basic fields such as the version are needed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bundle getMetaData(Context context) {
        try {
            // Without GET_META_DATA the returned metaData would be null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Reads one string entry from the app's own manifest meta-data. It returns null when the context
 * or key is null, the package lookup fails, the manifest has no meta-data, or the key holds no
 * string.
 */
package com.example.interestingwords.bao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AndroidManifestUtils {
    /**
     * 获得指定的元数据
     */
    public static String getMetaValue(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        String value = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data entries, so this check
            // avoids calling getString on null.
            Bundle metaData = applicationInfo != null ? applicationInfo.metaData : null ;
            if (metaData != null) {
                value = metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

}

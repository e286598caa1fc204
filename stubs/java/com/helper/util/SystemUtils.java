/*
 * Stand-in for com.helper.util.SystemUtils of the outside helper library, which no registry serves.
 */
package com.helper.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

public class SystemUtils {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The external cache folder when storage is mounted, else the internal one; the folder is created. */
    public static File getDiskCacheFile(Context context, String dir, String name) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return inFolder(new File(root, dir), name);
    }

    /** Called before the context is attached: it uses no method of the context. */
    public static File getExternalDiskFile(Context context, String dir, String name) {
        return inFolder(new File(Environment.getExternalStorageDirectory(), dir), name);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static File inFolder(File folder, String name) {
        folder.mkdirs();
        return name == null ? folder : new File(folder, name);
    }
}

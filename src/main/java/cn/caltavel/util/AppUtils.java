/*
 * Reads the installed app's versionCode from the PackageManager, using the app's own package name.
 */
package cn.caltavel.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * APP信息
 */
public class AppUtils {

    /**
     * 当前安装的 versionCode，取不到时为 0
     */
    public static int getAPPVersionCodeFromAPP(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup is logged and returned as 0 instead of being thrown.
            return 0;
        }
    }
}

/*
 * Log wrappers that drop null or empty messages and otherwise pass through to android.util.Log
 * while isShow is true.
 */
package cn.caltavel.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * logUtil
 */
public class LogUtils {

    /**
     * Never changed in this class, so logging stays on.
     */
    private static boolean isShow = true;

    public static void d(String tag, String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if (isShow) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if (isShow) {
            Log.e(tag, msg);
        }
    }

}

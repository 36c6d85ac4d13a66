/*
 * Stores and reads string values in a single private SharedPreferences file, fetched from the
 * application context on every call.
 */
package cn.caltavel.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.caltavel.App;

/**
 * 本地存储，整个APP共用一个文件
 */
public class SharePreUtils {

    private static final String FILE_NAME = "app_share_data";

    private static SharedPreferences getSp() {
        return App.getApplictionContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有存过时返回 ""
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        getSp().edit().putString(key, value).apply();
    }
}

/*
 * Reports whether the application context's ConnectivityManager has an active network that is
 * connected. Having no active network counts as not connected.
 */
package cn.caltavel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.caltavel.App;

/**
 * 网络状态
 */
public class ConnectUtils {

    /**
     * 当前网络是否已连接
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getApplictionContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

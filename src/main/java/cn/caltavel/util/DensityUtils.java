/*
 * Converts dp to pixels using the given context's display density, and reads the screen width from
 * the application context.
 */
package cn.caltavel.util;

import android.content.Context;

import cn.caltavel.App;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which gives 5.
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidthPx() {
        return App.getApplictionContext().getResources().getDisplayMetrics().widthPixels;
    }
}

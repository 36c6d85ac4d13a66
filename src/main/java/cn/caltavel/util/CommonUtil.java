/*
 * Trims a string and turns null into an empty string, so a possibly missing value can be shown
 * directly.
 */
package cn.caltavel.util;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 去掉首尾空格，null 时返回 ""
     */
    public static String trimStr(String str) {
        if (str == null) {
            return "";
        }
        return str.trim();
    }
}

/*
 * Accepts 11-digit numbers that start with 1 followed by 3–9: 13812345678 passes, while
 * 12812345678 and null fail.
 */
package cn.caltavel.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class ValidatorUtils {

    /**
     * 手机号：1开头的11位数字
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }
}

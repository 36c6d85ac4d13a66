/*
 * Validates identity card numbers in stages: length, digits, birth date, and then, for
 * 18-character numbers, the check character. It returns an empty string on success or the first
 * error message found. It also matches Chinese names.
 */
package cn.caltavel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 身份证号码与姓名校验
 */
public class IDCard {

    /**
     * 18位号码前17位的加权因子（GB 11643）
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * 加权和除以11的余数对应的校验码
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 校验身份证号码
     *
     * @return 有效时返回 ""，否则返回错误信息
     */
    public String IDCardValidate(String idStr) {
        if (idStr == null || (idStr.length() != 15 && idStr.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        String body;
        String birthday;
        if (idStr.length() == 18) {
            body = idStr.substring(0, 17);
            birthday = idStr.substring(6, 14);
        } else {
            body = idStr;
            // A 15-digit number carries a two-digit year, which is always read as 19xx.
            birthday = "19" + idStr.substring(6, 12);
        }
        // For 18-character numbers only the first 17 characters are tested here. The last one may
        // be a digit or X and is judged by the check code.
        if (!Pattern.matches("\\d+", body)) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        // 出生日期必须真实存在，且在1900年到今天之间
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
        // into March.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        // A birthday of today passes; any later date fails.
        if (Integer.parseInt(birthday.substring(0, 4)) < 1900 || date.after(new Date())) {
            return "身份证生日不在有效范围。";
        }
        if (idStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Each of the 17 digits is multiplied by its weight and summed, and the remainder mod
            // 11 picks the expected character: remainder 0 gives 1 and remainder 2 gives X.
            char check = CHECK_CODES.charAt(sum % 11);
            // A lowercase x is accepted because the last character is upper-cased before the
            // comparison.
            if (Character.toUpperCase(idStr.charAt(17)) != check) {
                return "身份证无效，不是合法的身份证号码。";
            }
        }
        return "";
    }

    /**
     * 是否为中文姓名（至少两个汉字，少数民族姓名可用·分隔）
     */
    public static boolean isChineseName(String name) {
        // Each dot-separated part needs at least one character. A leading, trailing or doubled dot
        // therefore fails, and so does a single character.
        return name != null && name.length() >= 2
                && Pattern.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*", name);
    }
}

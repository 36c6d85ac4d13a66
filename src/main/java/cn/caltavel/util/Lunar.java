/*
 * Converts today's date to a Chinese lunisolar month and day, spells them with Chinese numerals,
 * and marks leap months.
 */
package cn.caltavel.util;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * 农历
 */
public class Lunar {

    /**
     * Indexed by ChineseCalendar.MONTH, which is zero-based, so month 0 is 正.
     */
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] NUMS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 今天的农历月日，如：冬月初八
     */
    public static String getNong() {
        // 与 DataString 一样按当前时间取今天
        ChineseCalendar cc = new ChineseCalendar(new Date());
        String month = MONTHS[cc.get(ChineseCalendar.MONTH)] + "月";
        // IS_LEAP_MONTH is 1 for a leap month, which shares its month number with the month before
        // it and gets the 闰 prefix.
        if (cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
            month = "闰" + month;
        }
        return month + dayName(cc.get(ChineseCalendar.DAY_OF_MONTH));
    }

    /**
     * 初一..初十、十一..二十、廿一..廿九、三十
     */
    private static String dayName(int day) {
        // For example, 8 gives 初八, 15 gives 十五 and 25 gives 廿五.
        if (day <= 10) {
            return "初" + NUMS[day - 1];
        } else if (day < 20) {
            return "十" + NUMS[day - 11];
        } else if (day == 20) {
            return "二十";
        } else if (day < 30) {
            return "廿" + NUMS[day - 21];
        }
        return "三十";
    }
}

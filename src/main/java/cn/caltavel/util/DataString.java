/*
 * Formats parts of the current local date as display text. Each method reads the clock through its
 * own Calendar or Date, so calls made on either side of midnight can describe different days.
 */
package cn.caltavel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 今天的日期文字
 */
public class DataString {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1. Sunday is 1, so Sunday maps to the first entry.
     */
    private static final String[] WEEKS = {"天", "一", "二", "三", "四", "五", "六"};

    /**
     * 标题：2026年12月
     */
    public static String TetleData() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1: December is 11 and prints as 12.
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    /**
     * 星期几：一 二 三 四 五 六 天
     */
    public static String WeekData() {
        Calendar c = Calendar.getInstance();
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 几号
     */
    public static String DayData() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 今天：yyyy-MM-dd
     */
    public static String YearData() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 年：2026
     */
    public static String myGetYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * 月：12，不补0
     */
    public static String myGetMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }
}

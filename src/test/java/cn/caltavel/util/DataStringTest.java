package cn.caltavel.util;

import android.icu.text.DateFormat;
import android.icu.util.ULocale;

import cn.caltavel.AppTestBase;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * DataString and Lunar only read today, so they are checked against today's date worked out
 * another way: java.time for the solar date, ICU's own Chinese-calendar date format for the lunar one.
 */
public class DataStringTest extends AppTestBase {

    @Test
    public void todaysDateTexts() {
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", DataString.TetleData());
        assertEquals(String.valueOf("一二三四五六天".charAt(today.getDayOfWeek().getValue() - 1)), DataString.WeekData());
        assertEquals(String.valueOf(today.getDayOfMonth()), DataString.DayData());
        assertEquals(today.toString(), DataString.YearData());
        assertEquals(String.valueOf(today.getYear()), DataString.myGetYear());
        assertEquals(String.valueOf(today.getMonthValue()), DataString.myGetMonth());
    }

    @Test
    public void todaysLunarDate() {
        // e.g. "2026丙午年十一月初十": month and day after "年"; the app names months 11 and 12 冬月 and 腊月
        String full = DateFormat.getDateInstance(DateFormat.LONG, new ULocale("zh_CN@calendar=chinese"))
                .format(new Date());
        String monthDay = full.substring(full.indexOf('年') + 1);
        assertEquals(monthDay.replace("十一月", "冬月").replace("十二月", "腊月"), Lunar.getNong());
    }
}

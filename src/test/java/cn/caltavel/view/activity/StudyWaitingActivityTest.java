/*
 * Checks the coach's weekly teaching-schedule screen. It first checks the header: today's year and
 * month, day, weekday and lunar date. Then the five slot labels must load, and the seven-row list
 * must start at today. Next it turns today's 10:00 slot on and off by clicking the third column,
 * confirming each change by its toast, by the cell text and by the teaching entries stored in the
 * backend. Last, it clicks a slot already taught on the next row, which removes it.
 */
package cn.caltavel.view.activity;

import android.view.View;
import android.widget.ListView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;
import cn.caltavel.util.Lunar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StudyWaitingActivityTest extends AppTestBase {

    /**
     * ISO day numbers run from Monday=1 to Sunday=7, so index 0..6 picks 一 to 六 and then 天; a
     * Sunday gives 星期天.
     */
    private static String weekday(LocalDate day) {
        return "星期" + "一二三四五六天".charAt(day.getDayOfWeek().getValue() - 1);
    }

    /** Whether the stand-in keeps the coach teaching the 10:00-12:00 slot today. */
    private static boolean teachesTodayAtTen() throws Exception {
        // Reads the backend's stored teaching list rather than the screen, so the assertion checks
        // what the click actually saved.
        JSONArray all = Backend.get().state().getJSONArray("teaching");
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            if ("1".equals(t.optString("uid")) && LocalDate.now().toString().equals(t.optString("teaching_date"))
                    && "10:00".equals(t.optString("start_time"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTodayAndTheWeekAndTogglesASlot() throws Exception {
        login(COACH, COACH_PWD);
        StudyWaitingActivity activity = start(StudyWaitingActivity.class);
        View screen = activity.getWindow().getDecorView();
        LocalDate today = LocalDate.now();
        // The month is not zero-padded, so March shows as "3月".
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(screen, R.id.tv_year));
        assertEquals(String.valueOf(today.getDayOfMonth()), text(screen, R.id.tv_num));
        assertEquals(weekday(today), text(screen, R.id.week));
        assertEquals(Lunar.getNong(), text(screen, R.id.tv_zheng));

        // Slot labels arrive asynchronously; the fifth one being filled is taken as all five
        // having loaded.
        waitFor(() -> text(screen, R.id.tv_m5).length() > 0);
        assertEquals("08:00-10:00", text(screen, R.id.tv_m1));
        assertEquals("19:00-21:00", text(screen, R.id.tv_m5));

        ListView grid = (ListView) activity.findViewById(R.id.lv_teaching);
        // Needs seven adapter rows for the week and at least one laid-out child, because
        // getChildAt(0) returns null before layout.
        waitFor(() -> grid.getCount() == 7 && grid.getChildCount() > 0);
        View row = grid.getChildAt(0);
        // te1 shows the date as MM-dd: substring(5) drops the year and the dash from the ISO
        // yyyy-MM-dd text.
        assertEquals(today.toString().substring(5), text(row, R.id.te1));
        assertEquals(weekday(today), text(row, R.id.tv_months));
        // Row 6 may not be laid out as a child, so it is inflated from the adapter with no
        // convertView. Six days after today falls on the weekday before today's.
        assertEquals(weekday(today.plusDays(6)), text(grid.getAdapter().getView(6, null, grid), R.id.tv_months));
        assertEquals("执教", text(row, R.id.te2));
        assertEquals("", text(row, R.id.te3));
        assertEquals("执教", text(grid.getAdapter().getView(1, null, grid), R.id.te3));

        // te3 is the second slot column; teachesTodayAtTen below ties it to the 10:00 start.
        assertTrue(row.findViewById(R.id.te3).performClick());
        waitForToast("添加成功");
        // Calls getChildAt(0) again on every poll instead of reusing row, so the check follows
        // whatever view the list shows after it refreshes.
        waitFor(() -> "执教".equals(text(grid.getChildAt(0), R.id.te3)));
        assertTrue(teachesTodayAtTen());

        assertTrue(grid.getChildAt(0).findViewById(R.id.te3).performClick());
        waitForToast("删除成功");
        waitFor(() -> "".equals(text(grid.getChildAt(0), R.id.te3)));
        assertFalse(teachesTodayAtTen());

        // 另一行同一列已经执教: 这一下是删除
        assertTrue(grid.getChildAt(1).findViewById(R.id.te3).performClick());
        waitFor(() -> "".equals(text(grid.getChildAt(1), R.id.te3)));
    }
}

/*
 * Walks the coach's student list: two pages of bookings, the study-record button on a row, and the
 * empty state once the backend holds no orders. Rows come from the seeded backend. The test then
 * edits the backend state directly and refreshes to see the list follow it.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;

import org.json.JSONArray;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static cn.caltavel.view.activity.IncomeActivityTest.pull;
import static cn.caltavel.view.activity.IncomeActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyStudentActivityTest extends AppTestBase {

    @Test
    public void listsStudentsPageByPageAndOpensAStudyRecord() throws Exception {
        login(COACH, COACH_PWD);
        MyStudentActivity activity = start(MyStudentActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_student);
        waitFor(() -> list.getCount() == 10);
        assertEquals("张伟", rowText(list, 0, R.id.tv_names));
        assertEquals("预定：科目二", rowText(list, 0, R.id.tv_goods_kemu));
        assertEquals("预定学车时间：08:00-10:00", rowText(list, 0, R.id.tv_study_car));
        pull(list, false);
        waitFor(() -> list.getCount() == 12);
        // Twelve distinct names over twelve rows show that the second page added new students
        // instead of repeating the first ten.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            names.add(rowText(list, i, R.id.tv_names));
        }
        assertEquals(12, names.size());
        assertEquals("马超", rowText(list, 10, R.id.tv_names));

        // The button lives inside a row view built by the adapter, so clicking it on a fresh
        // getView(0) copy starts the record screen with row 0's data in the extras.
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.on_xuexi).performClick());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StuConditionOtherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张伟", next.getStringExtra("m_names"));
        assertEquals("13900000001", next.getStringExtra("m_phone"));
        assertEquals("101", next.getStringExtra("today_order_num"));
        assertEquals("1", next.getStringExtra("tostucon_num"));

        // 订单都没了: 刷新后列表空了, 出现无数据的图
        Backend.get().state().put("orders", new JSONArray());
        // true refreshes from the first page, so the emptied orders replace all twelve rows
        // instead of appending nothing.
        pull(list, true);
        waitFor(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_nodata).getVisibility());
    }
}

/*
 * Checks the study-record screens, which show a student's booking and, in an outer list of item
 * groups, how often each skill in a group was practised. StuConditionActivity is opened for an
 * order. StuConditionOtherActivity is opened either with a student's details passed in or with
 * only an order number, and its subject buttons reload the groups. The helpers read the first
 * group: its title, and its inner list flattened to label and count pairs.
 */
package cn.caltavel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StuConditionActivityTest extends AppTestBase {

    @Test
    public void recordOfAnOrderShowsTheBookingAndTheCountsPerItem() {
        login(COACH, COACH_PWD);
        // tostucon_num 0 with an order number opens by order, so the header comes from that
        // order's data.
        Intent intent = new Intent().putExtra("today_order_num", "201").putExtra("tostucon_num", "0");
        StuConditionActivity activity = start(StuConditionActivity.class, intent);
        // The groups adapter is only set once the record answer arrives, so wait for it before
        // reading rows.
        waitFor(() -> groups(activity).getAdapter() != null);
        assertEquals("张伟", text(activity, R.id.tv_names));
        assertEquals("预定：科目二", text(activity, R.id.tv_goods_kemu));
        assertEquals("预定学车时间：08:00-10:00", text(activity, R.id.tv_study_car));
        assertEquals("学员联系电话：13900000001", text(activity, R.id.tv_iphone));
        // 张伟学过: 看点位 2 次, 打方向 1 次
        assertEquals(3, groups(activity).getAdapter().getCount());
        assertEquals("倒车入库", title(activity));
        assertEquals("看点位 2 打方向 1 修正 0", items(activity));
    }

    @Test
    public void recordOfAStudentSwitchesSubjects() {
        login(COACH, COACH_PWD);
        // MyStudentActivity 传来的
        Intent intent = new Intent().putExtra("tostucon_num", "1").putExtra("today_order_num", "101")
                .putExtra("m_names", "张伟").putExtra("m_phone", "13900000001").putExtra("m_subject", "科目二")
                .putExtra("m_study", "预定学车时间：08:00-10:00");
        StuConditionOtherActivity activity = start(StuConditionOtherActivity.class, intent);
        // The header is read before any wait because it comes from the intent extras, not from a
        // request.
        assertEquals("张伟", text(activity, R.id.tv_names));
        assertEquals("学员联系电话：13900000001", text(activity, R.id.tv_iphone));
        waitFor(() -> groups(activity).getAdapter() != null);
        assertEquals("倒车入库", title(activity));
        assertEquals("看点位 2 打方向 1 修正 0", items(activity));

        // Choosing subject two reloads the groups with that subject's items, none practised yet,
        // hence the zero counts.
        activity.findViewById(R.id.rb_subject2).performClick();
        waitFor(() -> "直线行驶".equals(title(activity)));
        assertEquals("方向控制 0 档位 0", items(activity));

        // 按订单 (201, 张伟的) 打开: 换科目时查的还是这个学员
        StuConditionOtherActivity byOrder = start(StuConditionOtherActivity.class,
                new Intent().putExtra("tostucon_num", "0").putExtra("today_order_num", "201"));
        waitFor(() -> groups(byOrder).getAdapter() != null);
        assertEquals("看点位 2 打方向 1 修正 0", items(byOrder));
        byOrder.findViewById(R.id.rb_subject2).performClick();
        waitFor(() -> "直线行驶".equals(title(byOrder)));
        // Going back to subject one gives the first counts again, so the student found through the
        // order is still the one queried.
        byOrder.findViewById(R.id.rb_subject1).performClick();
        waitFor(() -> "倒车入库".equals(title(byOrder)));
        assertEquals("看点位 2 打方向 1 修正 0", items(byOrder));
    }

    private static ListView groups(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_wai);
    }

    private static String title(Activity activity) {
        View group = groups(activity).getAdapter().getView(0, null, groups(activity));
        return ((TextView) group.findViewById(R.id.tv_outer_title)).getText().toString();
    }

    /** 第一组的项目和次数 */
    private static String items(Activity activity) {
        // The inner list sits in group 0's view built fresh by the outer adapter, so it is read
        // from that view.
        ListView items = (ListView) groups(activity).getAdapter().getView(0, null, groups(activity)).findViewById(R.id.lv_nei);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View row = items.getAdapter().getView(i, null, items);
            // Each pair is label, space, count, with one space between pairs, so three skills give
            // six words.
            s.append(i > 0 ? " " : "").append(((TextView) row.findViewById(R.id.tv_cha)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.tv_count)).getText());
        }
        return s.toString();
    }

}

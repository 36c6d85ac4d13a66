/*
 * Drives the lesson-preparation screen for order 202. The screen shows a list of groups, each
 * holding a list of items; tapping an item records the choice in the backend's study state and
 * refreshes that row's count. Order look type "1" allows choosing, while "0" only shows a notice.
 * open logs in as COACH and waits until the group list has an adapter, which marks the order as
 * loaded.
 */
package cn.caltavel.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LessonsActivityTest extends AppTestBase {

    @Test
    public void tappingAnItemRecordsItReloadsTheRowAndAllowsOneChoice() throws Exception {
        LessonsActivity activity = open("1");
        // 202: 刘芳的科目三
        assertEquals("刘芳", text(activity.findViewById(R.id.tv_names)));
        assertEquals("预定：科目三", text(activity.findViewById(R.id.tv_goods_kemu)));
        assertEquals("预定学车时间：10:00-12:00", text(activity.findViewById(R.id.tv_study_car)));
        assertEquals("学员联系电话：13900000002", text(activity.findViewById(R.id.tv_iphone)));
        ListView groups = (ListView) activity.findViewById(R.id.lv_wai);
        assertEquals(2, groups.getAdapter().getCount());
        // Group and item views are built straight from the adapters. The item view stays live: its
        // count updates in place after the tap.
        View group = groups.getAdapter().getView(0, null, groups);
        assertEquals("直线行驶", text(group.findViewById(R.id.tv_outer_title)));
        ListView items = (ListView) group.findViewById(R.id.lv_nei);
        View item = items.getAdapter().getView(0, null, items);
        assertEquals("方向控制", text(item.findViewById(R.id.tv_cha)));
        assertEquals("0", text(item.findViewById(R.id.tv_count)));

        assertTrue(item.findViewById(R.id.tv_cha).performClick());
        waitForToast("操作成功");
        // The same row view is redrawn with count 1.
        assertEquals("1", text(item.findViewById(R.id.tv_count)));
        // The backend records the choice under study "102" as item "8". The neighbouring item
        // would be "9".
        JSONObject study = Backend.get().state().getJSONObject("study").getJSONObject("102");
        assertEquals(1, study.getInt("8"));

        View other = items.getAdapter().getView(1, null, items);
        assertTrue(other.findViewById(R.id.tv_cha).performClick());
        // A second item in the same group is refused on the screen and never recorded.
        assertEquals("您只能选择一项！", ShadowToast.getTextOfLatestToast());
        assertFalse(study.has("9"));
    }

    @Test
    public void aRefusedChoiceClosesTheProgressAndSaysWhy() throws Exception {
        LessonsActivity activity = open("1");
        // Emptying the backend's lessons for this subject makes the next tap fail on the backend
        // side.
        Backend.get().state().getJSONObject("lessons").put("科目三", new JSONArray());
        ListView groups = (ListView) activity.findViewById(R.id.lv_wai);
        ListView items = (ListView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.lv_nei);
        assertTrue(items.getAdapter().getView(0, null, items).findViewById(R.id.tv_cha).performClick());
        waitForToast("备课项目不存在");
        // The progress dialog opened for the request is dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lookTypeZeroOnlyShowsANotice() throws Exception {
        LessonsActivity activity = open("0");
        ListView groups = (ListView) activity.findViewById(R.id.lv_wai);
        ListView items = (ListView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.lv_nei);
        assertTrue(items.getAdapter().getView(0, null, items).findViewById(R.id.tv_cha).performClick());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("温馨提示:\n您暂时不能给学员备课!", text(notice.findViewById(R.id.tv_title)));
        // Lets pending work finish, so the missing record checked below proves that nothing was
        // sent.
        settle();
        assertFalse(Backend.get().state().getJSONObject("study").has("102"));
    }

    /** 从未完成订单的"待备课"打开 202 的备课 */
    private static LessonsActivity open(String lookType) {
        login(COACH, COACH_PWD);
        // The two extras name the order and whether the coach may choose items.
        Intent intent = new Intent().putExtra("today_order_num", "202").putExtra("order_look_type", lookType);
        LessonsActivity activity = start(LessonsActivity.class, intent);
        waitFor(() -> ((ListView) activity.findViewById(R.id.lv_wai)).getAdapter() != null);
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

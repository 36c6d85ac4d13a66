/*
 * Drives the coach's order screen through its today, unfinished and finished tabs. It checks the
 * nested order and lesson rows, the call dialog and the intents that open a lesson record. It also
 * covers accepting an order, the pending-teach and pending-prepare filters, picking a month,
 * paging, pull-to-refresh and the placeholder when offline. Each test opens the screen through
 * home() and switches tabs with tab(), then reads rows by inflating fresh views from the unwrapped
 * adapter. Loads are asynchronous, so every count is awaited with waitFor. Some tests change
 * backend data through lesson() or Backend.addNewOrder before or between loads.
 */
package cn.caltavel.view.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;
import cn.caltavel.view.activity.LessonsActivity;
import cn.caltavel.view.activity.OrderModuleActivity;
import cn.caltavel.view.activity.StuConditionActivity;
import cn.caltavel.view.xList.XListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFragmentsTest extends AppTestBase {

    @Test
    public void todayTabListsLessonsByOrderCallsAndOpensTheRecord() {
        OrderModuleActivity activity = home();
        XListView list = tab(activity, R.id.rl_oneday, Lyday_Fragment.class);
        // orders() unwraps the header/footer adapter, so this counts orders only, not the pull
        // header or the load-more footer.
        waitFor(() -> orders(list).getCount() == 2);
        View order = orders(list).getView(0, null, list);
        assertEquals("订单号：XC0001", text(order, R.id.tv_outer_title));
        ListView lessons = (ListView) order.findViewById(R.id.lv_nei);
        assertEquals(2, lessons.getAdapter().getCount());
        // Passing a null convertView inflates a new row bound to current data, whether or not the
        // nested list has been laid out.
        View row = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("张伟", text(row, R.id.tv_names));
        assertEquals("预定：科目二", text(row, R.id.tv_goods_kemu));
        assertEquals("预定学车时间：08:00-10:00", text(row, R.id.tv_study_car));
        assertEquals("待授课", text(row, R.id.on_shouke));
        assertEquals("已授课", text(lessons.getAdapter().getView(1, null, lessons), R.id.on_shouke));

        assertTrue(row.findViewById(R.id.iv_ihone).performClick());
        // The call button opens a dialog, so the dial intent only appears after tv_sure is
        // clicked.
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("联系学员\n13900000001", text(call.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(call.findViewById(R.id.tv_sure).performClick());
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // next activity started.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        assertTrue(row.findViewById(R.id.on_xuexi).performClick());
        assertRecord(activity, "201");
    }

    @Test
    public void unfinishedTabAcceptsAnOrderAndFilters() throws Exception {
        OrderModuleActivity activity = home();
        XListView list = tab(activity, R.id.rl_notcmp, Lynotcmp_Fragment.class);
        // 未接单: XC0003 的 204、205
        waitFor(() -> orders(list).getCount() == 1);
        assertEquals("订单号：XC0003", text(orders(list).getView(0, null, list), R.id.tv_outer_title));
        // first() always inflates the first lesson of the first order, here lesson 204 of XC0003.
        View row = first(list);
        assertEquals("请接单", text(row, R.id.jiedan));
        assertTrue(row.findViewById(R.id.jiedan).performClick());
        // Polls the same row view that was clicked, so the label has to change on that view
        // itself, not only after a reload.
        waitFor(() -> "已接单".equals(text(row, R.id.jiedan)));
        // The expected toast text ends with a space, exactly as the app shows it.
        assertEquals("接单成功 ", ShadowToast.getTextOfLatestToast());
        // Confirms the accept request reached the backend: Api.okOrder sets receiving_state to
        // "1".
        assertEquals("1", lesson("204").getString("receiving_state"));

        // 待授课: 已接单、未授课的 201、203 和刚接的 204
        View tabView = fragment(activity, Lynotcmp_Fragment.class).getView();
        // Switching the filter reloads the list; three orders are awaited because the newly
        // accepted 204 now joins 201 and 203.
        assertTrue(tabView.findViewById(R.id.ll_daishouke).performClick());
        waitFor(() -> orders(list).getCount() == 3);
        View toTeach = first(list);
        assertEquals("待授课", text(toTeach, R.id.on_shouke));
        assertTrue(toTeach.findViewById(R.id.on_xuexi).performClick());
        assertRecord(activity, "201");

        // 待备课: 已授课、未备课的 202 → 学后备课
        assertTrue(tabView.findViewById(R.id.ll_daibeike).performClick());
        waitFor(() -> orders(list).getCount() == 1);
        assertTrue(first(list).findViewById(R.id.on_xuexi).performClick());
        // A lesson waiting for preparation opens LessonsActivity instead of the record screen,
        // with order_look_type "1".
        Intent prepare = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonsActivity.class.getName(), prepare.getComponent().getClassName());
        assertEquals("202", prepare.getStringExtra("today_order_num"));
        assertEquals("1", prepare.getStringExtra("order_look_type"));
    }

    @Test
    public void unfinishedTabLoadsThePickedMonth() throws Exception {
        // 一年前的那个月有 11 单: 两页
        LocalDate yearAgo = LocalDate.now().minusYears(1);
        // Each call adds a one-lesson order whose order_no is "XC" plus the lesson id; moving its
        // date back a year keeps it out of the current month. With 10 rows per page, 11 orders
        // give 10 and then 1.
        String last = null;
        for (int i = 0; i < 11; i++) {
            last = Backend.get().addNewOrder(COACH);
            lesson(last).put("teaching_date", yearAgo.toString());
        }
        OrderModuleActivity activity = home();
        XListView list = tab(activity, R.id.rl_notcmp, Lynotcmp_Fragment.class);
        // Before a month is picked, the tab shows only the current month's one unaccepted order.
        waitFor(() -> orders(list).getCount() == 1);
        pickMonth(activity, yearAgo);
        View tabView = fragment(activity, Lynotcmp_Fragment.class).getView();
        assertEquals(yearAgo.getYear() + "年", text(tabView, R.id.tv_year));
        assertEquals("" + yearAgo.getMonthValue(), text(tabView, R.id.tv_month));
        waitFor(() -> orders(list).getCount() == 10);
        loadMore(list);
        waitFor(() -> orders(list).getCount() == 11);
        // The eleventh order comes from page 2 and is the last one added, so its number matches
        // last.
        assertEquals("订单号：XC" + last, text(orders(list).getView(10, null, list), R.id.tv_outer_title));
        pull(list);
        // Refresh fetches page 1 again and replaces the list, dropping the appended page-2 row.
        waitFor(() -> orders(list).getCount() == 10);
        pickMonth(activity, LocalDate.now());
        waitFor(() -> orders(list).getCount() == 1);
    }

    @Test
    public void finishedTabListsCompletedOrdersAndOpensTheRecord() {
        OrderModuleActivity activity = home();
        XListView list = tab(activity, R.id.rl_cmp, Lycmp_Fragment.class);
        waitFor(() -> orders(list).getCount() == 3);
        assertEquals("订单号：XC0004", text(orders(list).getView(0, null, list), R.id.tv_outer_title));
        View row = first(list);
        assertEquals("已完成", text(row, R.id.on_shouke));
        // Finished rows hide the accept button fully and only make the phone icon invisible.
        assertEquals(View.GONE, row.findViewById(R.id.jiedan).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_ihone).getVisibility());
        assertTrue(row.findViewById(R.id.on_xuexi).performClick());
        assertRecord(activity, "206");
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshReplaces() throws Exception {
        // Ten new unaccepted orders for today plus the seeded XC0003 make 11 unfinished orders,
        // one more than a page.
        for (int i = 0; i < 10; i++) {
            Backend.get().addNewOrder(COACH);
        }
        OrderModuleActivity activity = home();
        XListView unfinished = tab(activity, R.id.rl_notcmp, Lynotcmp_Fragment.class);
        waitFor(() -> orders(unfinished).getCount() == 10);
        loadMore(unfinished);
        waitFor(() -> orders(unfinished).getCount() == 11);
        pull(unfinished);
        waitFor(() -> orders(unfinished).getCount() == 10);

        // 今日订单只有一页: 加载更多不丢已有的行; 刷新重新取第一页
        XListView today = tab(activity, R.id.rl_oneday, Lyday_Fragment.class);
        waitFor(() -> orders(today).getCount() == 2);
        // Accepting 204 straight in the backend makes today's list three orders long on the
        // server, but the screen keeps its two until it reloads page 1.
        lesson("204").put("receiving_state", "1");
        loadMore(today);
        settle();
        // Page 2 of a three-order list is empty, so loading more keeps the two rows shown and does
        // not pick up the third.
        assertEquals(2, orders(today).getCount());
        pull(today);
        // Only a refresh fetches page 1 again, which now includes XC0003.
        waitFor(() -> orders(today).getCount() == 3);
    }

    @Test
    public void placeholderShowsWhenNothingCouldBeLoaded() {
        OrderModuleActivity activity = home();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Active network info is cleared before the tab opens, so the first load finds no
        // connection; the saved value is restored before refreshing.
        shadowOf(cm).setActiveNetworkInfo(null);
        XListView list = tab(activity, R.id.rl_cmp, Lycmp_Fragment.class);
        View placeholder = fragment(activity, Lycmp_Fragment.class).getView().findViewById(R.id.tv_nodata);
        waitFor(() -> placeholder.getVisibility() == View.VISIBLE);
        assertEquals(0, orders(list).getCount());

        shadowOf(cm).setActiveNetworkInfo(network);
        // A refresh after reconnecting loads the list and hides the placeholder.
        pull(list);
        waitFor(() -> orders(list).getCount() == 3);
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    private static OrderModuleActivity home() {
        login(COACH, COACH_PWD);
        // 手指操作的屏幕: 列表没有选中行，顶上是下拉头
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        return start(OrderModuleActivity.class);
    }

    /** 点页签，返回它的订单列表 */
    private static XListView tab(OrderModuleActivity activity, int tabId, Class<?> cls) {
        click(activity, tabId);
        // Waits for the fragment both to be attached and to be visible, because tab switching is
        // asynchronous.
        waitFor(() -> fragment(activity, cls) != null && fragment(activity, cls).isVisible());
        return (XListView) fragment(activity, cls).getView().findViewById(R.id.content_view);
    }

    private static Fragment fragment(OrderModuleActivity activity, Class<?> cls) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static ListAdapter orders(XListView list) {
        // XListView wraps the app's adapter in a HeaderViewListAdapter for its header and footer;
        // unwrapping it gives counts and positions of orders only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** 第一单的第一节课 */
    private static View first(XListView list) {
        // Inflates fresh views for order 0 and then for lesson 0 of its nested list, so the result
        // reflects current adapter data.
        ListView lessons = (ListView) orders(list).getView(0, null, list).findViewById(R.id.lv_nei);
        return lessons.getAdapter().getView(0, null, lessons);
    }

    private static void assertRecord(OrderModuleActivity activity, String lessonId) {
        // Also consumes the started intent, so a later assertRecord or getNextStartedActivity sees
        // the next one.
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(StuConditionActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(lessonId, record.getStringExtra("today_order_num"));
        assertEquals("0", record.getStringExtra("tostucon_num"));
    }

    /** 点底部"查看更多" */
    private static void loadMore(XListView list) {
        ListAdapter all = list.getAdapter();
        // The last position of the full adapter is the footer, so clicking it asks for the next
        // page.
        assertTrue(all.getView(all.getCount() - 1, null, list).performClick());
        // Advances the main looper two seconds, so tasks posted with delays up to that run before
        // the caller's waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** 在顶部下拉后松手 */
    private static void pull(XListView list) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. This presses
        // at y 0, drags 400 px down and lifts, fed straight to onTouchEvent. It counts as a pull
        // only if the header is at the top, which home()'s touch mode arranges.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** 点年月，在弹窗的开始日期里选 date 的年月，确定 */
    private static void pickMonth(OrderModuleActivity activity, LocalDate date) {
        assertTrue(fragment(activity, Lynotcmp_Fragment.class).getView().findViewById(R.id.rl_myyear).performClick());
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence getMonthValue() - 1; day 1 exists in every
        // month.
        picker(dialog.getWindow().getDecorView()).updateDate(date.getYear(), date.getMonthValue() - 1, 1);
        assertTrue(dialog.getButton(Dialog.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DatePicker picker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        // Depth-first search of the dialog's view tree: returns the first DatePicker found, or
        // null if there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker p = picker(((ViewGroup) view).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** 存着的课 */
    private static JSONObject lesson(String id) throws Exception {
        // Searches every order's more_data for the lesson with this id and returns the stored
        // object. Tests put() on it to change what the next load returns; null means no lesson has
        // this id.
        JSONArray orders = Backend.get().state().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONArray more = orders.getJSONObject(i).getJSONArray("more_data");
            for (int j = 0; j < more.length(); j++) {
                if (id.equals(more.getJSONObject(j).getString("id"))) {
                    return more.getJSONObject(j);
                }
            }
        }
        return null;
    }
}

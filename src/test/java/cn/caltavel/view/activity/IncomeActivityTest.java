/*
 * Checks the money-detail list in income and withdrawal modes. The list loads ten rows per page,
 * adds a page on pull-up and reloads the first page on pull-down. pull simulates those gestures on
 * the list's parent layout. rowText reads a row through the adapter, so assertions see what would
 * be drawn.
 */
package cn.caltavel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class IncomeActivityTest extends AppTestBase {

    /** Drags a PullToRefreshLayout's list down from its top (refresh) or up from its end (load more). */
    static void pull(ListView list, boolean down) {
        // Selecting the first or last row puts the list at the edge where the layout accepts the
        // drag. Idling applies the selection before any touch is sent.
        list.setSelection(down ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float y = 300;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten moves of 40 px drag 400 px in all: from y 300 to 700 going down, or to -100 going
        // up.
        for (int i = 0; i < 10; i++) {
            y += down ? 40 : -40;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
    }

    /** The text of view id in the list's row at position, as the adapter draws it. */
    static String rowText(ListView list, int position, int id) {
        // A fresh row is built on each call, so it reflects the adapter's current data rather than
        // a recycled view.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView open(String type, String account, String password) {
        login(account, password);
        // my_money_type "1" opens income and "0" opens withdrawals, as the titles checked below
        // show.
        Intent intent = new Intent().putExtra("my_money_type", type);
        Activity activity = start(IncomeActivity.class, intent);
        return (ListView) activity.findViewById(R.id.lv_money);
    }

    @Test
    public void incomeLoadsPageByPage() {
        ListView list = open("1", COACH, COACH_PWD);
        assertEquals("收入明细", ((TextView) ((Activity) list.getContext()).findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> list.getCount() == 10);
        assertEquals("13900000005", rowText(list, 0, R.id.tv_order_num));
        assertEquals("150.00元", rowText(list, 0, R.id.tv_order_money));
        pull(list, false);
        // Loading more appends the two remaining income rows after the first ten.
        waitFor(() -> list.getCount() == 12);
        assertEquals("13900000007", rowText(list, 10, R.id.tv_order_num));
        assertEquals("13900000006", rowText(list, 11, R.id.tv_order_num));
        pull(list, true);
        // Refreshing replaces the list with the first page instead of adding to it.
        waitFor(() -> list.getCount() == 10);
        assertEquals("13900000005", rowText(list, 0, R.id.tv_order_num));
    }

    @Test
    public void withdrawalsLoadPageByPage() {
        ListView list = open("0", COACH, COACH_PWD);
        waitFor(() -> list.getCount() == 10);
        assertEquals("200.00元", rowText(list, 0, R.id.tv_order_money));
        assertEquals("提现明细", ((TextView) ((Activity) list.getContext()).findViewById(R.id.tv_title)).getText().toString());
        pull(list, false);
        waitFor(() -> list.getCount() == 11);
        assertEquals("100.00元", rowText(list, 10, R.id.tv_order_money));
    }

    @Test
    public void anEmptyListShowsThePlaceholder() {
        // COACH2 has no withdrawals, so the list stays empty and the no-data view is shown.
        ListView list = open("0", "13800000002", "654321");
        Activity activity = (Activity) list.getContext();
        waitFor(() -> activity.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }
}

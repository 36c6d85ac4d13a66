/*
 * Tells PullToRefreshLayout when the list is at either end, by checking the first and last visible
 * rows against the list's own top and bottom edges.
 */
package cn.caltavel.view.customview.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 能被PullToRefreshLayout拉动的ListView
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // 没有数据时可以下拉；否则第一行完整显示在顶部时可以下拉
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // The first row must be adapter position 0 with its top not scrolled above the list.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        // 没有数据时可以上拉；否则最后一行完整显示在底部时可以上拉
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() == getCount() - 1) {
            // Child indexes count from the first visible row; with rows 10 to 14 visible, row 14
            // is child 4.
            View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            return last != null && last.getBottom() <= getMeasuredHeight();
        }
        return false;
    }
}

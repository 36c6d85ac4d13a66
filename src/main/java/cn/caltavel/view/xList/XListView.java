/*
 * Adds to a ListView a header that grows with a downward drag at the top and an optional footer,
 * and reports refresh and load-more requests through IXListViewListener. onTouchEvent tracks raw
 * Y. While the header row is the first visible item, moves resize the header and are not passed
 * on. On release the header either stays at mPullDist and onRefresh is called, or collapses to 0.
 * Load more starts from a footer click, or from an upward swipe of more than half mPullDist while
 * the last item is visible. mPullRefreshing and mPullLoading block a second request until
 * stopRefresh or stopLoadMore clears them.
 */
package cn.caltavel.view.xList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头部和加载更多底部的ListView。
 * 在顶部下拉超过头部高度松手调用onRefresh；点击底部或在底部上拉调用onLoadMore。
 */
public class XListView extends ListView {

    private TextView mHeaderView;
    private TextView mFooterView;
    private IXListViewListener mListViewListener;

    // 触发刷新的下拉距离
    private int mPullDist;
    // 头部当前显示的高度
    private int mHeaderHeight;
    private float mLastY;
    private float mDownY;
    /**
     * Set from a release that starts a refresh until stopRefresh; while it is set, moves scroll
     * the list normally and releases skip the header logic.
     */
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mEnablePullLoad;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDist = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText("下拉刷新");
        // 放在LinearLayout里：ListView按UNSPECIFIED量行高，只有外面包一层，高度0才真的是0
        LinearLayout header = new LinearLayout(context);
        header.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable row, so it is position 0 and getFirstVisiblePosition() == 0
        // means the header row is on screen.
        addHeaderView(header, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setMinHeight(mPullDist);
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    /**
     * 打开或关闭加载更多（显示或去掉底部）
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            if (getFooterViewsCount() == 0) {
                addFooterView(mFooterView, null, false);
            }
        } else {
            removeFooterView(mFooterView);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 结束刷新，收起头部
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    private void setHeaderHeight(int height) {
        // An upward drag can make the sum negative; with a height of 30 and a dy of -50 the header
        // becomes 0.
        mHeaderHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = mHeaderHeight;
        mHeaderView.setLayoutParams(lp);
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mDownY = mLastY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // 在顶部下拉时拉高头部，列表本身不滚动
                if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (mHeaderHeight > 0 || dy > 0)) {
                    setHeaderHeight((int) (mHeaderHeight + dy));
                    mHeaderView.setText(mHeaderHeight >= mPullDist ? "释放立即刷新" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mPullRefreshing && mHeaderHeight > 0) {
                    if (mHeaderHeight >= mPullDist) {
                        mPullRefreshing = true;
                        mHeaderView.setText("正在刷新...");
                        // Held at mPullDist while refreshing, however far it was pulled.
                        setHeaderHeight(mPullDist);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    // 拉过头部的手势不再当作点击
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                } else if (mDownY - ev.getRawY() > mPullDist / 2 && getLastVisiblePosition() == getCount() - 1) {
                    // 底部已显示时上拉
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}

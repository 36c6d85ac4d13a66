/*
 * Moves one pullable content view together with a header above it and a footer below it, so that
 * dragging down at the top starts a refresh and dragging up at the bottom starts a load.
 * dispatchTouchEvent turns finger steps into pullDownY or pullUpY and a state, changeState keeps
 * the header and footer texts in step with that state, and onLayout shifts all three children by
 * the pull distance. On a far enough release the listener is called, and the owner must then call
 * refreshFinish or loadmoreFinish. That shows the result and after one second resets through
 * hideRunnable, or at once if a new touch comes first.
 */
package cn.caltavel.view.customview.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的布局。XML里只放一个实现了Pullable的子View，头部和底部在代码里加上。
 * 内容在顶部时下拉超过头部高度松手就刷新，在底部时上拉超过底部高度松手就加载更多。
 */
public class PullToRefreshLayout extends ViewGroup {

    // 刷新、加载的结果
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    // 状态
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /**
     * Decides which moves are taken: while REFRESHING or LOADING every move goes straight to the
     * content and the held distance stays.
     */
    private int state = INIT;
    private OnRefreshListener mListener;

    private TextView headView;
    private TextView loadmoreView;
    /**
     * Cast to Pullable on each move, so the XML child must implement that interface.
     */
    private View pullableView;

    // 头部和底部的高度，也是触发刷新、加载的距离
    private int dist;
    // 下拉的距离（>=0）和上拉的距离（<=0）
    private float pullDownY;
    /**
     * At most one of the two is non-zero, because a pull down only starts with pullUpY at 0 and a
     * pull up only starts with pullDownY at 0.
     */
    private float pullUpY;
    private float lastY;
    // 这次手势是否被用来拉动
    private boolean pulling;

    // 显示结果后收起头部和底部
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            pullDownY = 0;
            pullUpY = 0;
            changeState(INIT);
            requestLayout();
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels; at density 2.0 this is 120 px, used both as the header and footer
        // height and as the trigger distance.
        dist = (int) (60 * context.getResources().getDisplayMetrics().density);
        headView = new TextView(context);
        headView.setGravity(Gravity.CENTER);
        loadmoreView = new TextView(context);
        loadmoreView.setGravity(Gravity.CENTER);
        changeState(INIT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the header is inserted at index 0, after which getChildAt(0) would return
        // the header.
        pullableView = getChildAt(0);
        addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, dist));
        addView(loadmoreView, new LayoutParams(LayoutParams.MATCH_PARENT, dist));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                headView.setText("下拉刷新");
                loadmoreView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                loadmoreView.setText("释放立即加载");
                break;
            case LOADING:
                loadmoreView.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    /**
     * 结束刷新
     *
     * @param refreshResult SUCCEED 成功，其它值失败
     */
    public void refreshFinish(int refreshResult) {
        changeState(DONE);
        headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        postDelayed(hideRunnable, 1000);
    }

    /**
     * 结束加载
     *
     * @param refreshResult SUCCEED 成功，其它值失败
     */
    public void loadmoreFinish(int refreshResult) {
        changeState(DONE);
        loadmoreView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        postDelayed(hideRunnable, 1000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                // A touch during the one-second result display drops the pending reset and runs it
                // now, so the new pull starts from zero.
                if (state == DONE) {
                    removeCallbacks(hideRunnable);
                    hideRunnable.run();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (state == REFRESHING || state == LOADING) {
                    break;
                }
                Pullable pullable = (Pullable) pullableView;
                // A pull already under way goes on even on upward steps until it reaches 0; a new
                // one needs a downward step and content that reports it is at its top.
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && pullable.canPullDown())) {
                    // Clamped at 0: with pullDownY 30 and dy -50 the result is 0, not -20, so
                    // pushing back never becomes a pull up in the same step.
                    pullDownY = Math.max(0, pullDownY + dy);
                    changeState(pullDownY >= dist ? RELEASE_TO_REFRESH : INIT);
                } else if (pullUpY < 0 || (dy < 0 && pullable.canPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    changeState(-pullUpY >= dist ? RELEASE_TO_LOAD : INIT);
                } else {
                    break;
                }
                // 拉动时内容跟着移动，列表自己不滚动
                pulling = true;
                requestLayout();
                // Returning before super keeps the move from the content, so the list does not
                // scroll while the layout is pulled.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    if (state == RELEASE_TO_REFRESH) {
                        changeState(REFRESHING);
                        pullDownY = dist;
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else if (state == RELEASE_TO_LOAD) {
                        changeState(LOADING);
                        pullUpY = -dist;
                        if (mListener != null) {
                            mListener.onLoadMore(this);
                        }
                    } else {
                        // 没拉够，弹回去
                        pullDownY = 0;
                        pullUpY = 0;
                    }
                    requestLayout();
                    // 拉动过的手势不再当作点击
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        // Down events, non-pulling moves and releases still reach the children; a release after a
        // pull arrives as a cancel.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 头部在内容上面，底部在内容下面，三者一起按拉动的距离移动
        int width = getMeasuredWidth();
        // Since only one distance is non-zero, their sum is the offset: with pullUpY at -120 the
        // content sits 120 px higher and the footer fills the bottom 120 px when the content is as
        // tall as the layout.
        int top = (int) (pullDownY + pullUpY);
        int contentHeight = pullableView.getMeasuredHeight();
        headView.layout(0, top - dist, width, top);
        pullableView.layout(0, top, width, top + contentHeight);
        loadmoreView.layout(0, top + contentHeight, width, top + contentHeight + dist);
    }

    /**
     * 刷新、加载的回调
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}

/*
 * Uses the horizontal scroll position as the menu state: a scrollX equal to the menu width hides
 * the menu off the left edge, and 0 shows it fully. Widths are fixed on the first measure, based
 * on the screen width. Each changed layout restores the position that matches isOpen. Lifting a
 * finger snaps to whichever state is nearer, and toggle and closeMenu switch states from code.
 */
package cn.caltavel.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.caltavel.util.DensityUtils;

/**
 * 侧滑菜单：唯一的子View是横向的LinearLayout，第一个孩子是菜单，第二个是内容。
 * 菜单宽度为屏幕宽度的80%，初始为关闭状态。
 */
public class SlidingMenu extends HorizontalScrollView {

    private int mMenuWidth;
    /**
     * Widths are set on the first measure only, so later measures do not reset them.
     */
    private boolean once;
    private boolean isOpen;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!once) {
            int screenWidth = DensityUtils.getWidthPx();
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            View menu = wrapper.getChildAt(0);
            View content = wrapper.getChildAt(1);
            // For example, a 1080px screen gives an 864px menu. The content is a full screen wide,
            // so the scrolling row is 1944px.
            mMenuWidth = screenWidth * 4 / 5;
            menu.getLayoutParams().width = mMenuWidth;
            content.getLayoutParams().width = screenWidth;
            once = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 布局后停在当前状态（开始时关闭，菜单藏在左边）
        if (changed) {
            // Runs only when the layout changed, so other layout passes keep the current scroll
            // position.
            scrollTo(isOpen ? 0 : mMenuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 手指抬起时滑过一半就打开，否则关闭
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // With an 864px menu the halfway point is 432: releasing at scrollX 300 opens the
            // menu, and releasing at 500 closes it.
            if (getScrollX() < mMenuWidth / 2) {
                openMenu();
            } else {
                closeMenu();
            }
            // Returning without calling super on lift skips HorizontalScrollView's fling, so only
            // this snap decides the final position.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    // 直接滚到位，不用smoothScrollTo：它的动画要靠绘制推进，不绘制时（如Robolectric）菜单会停在半路
    private void openMenu() {
        scrollTo(0, 0);
        // isOpen is updated with every snap, so the next layout and toggle know the current state.
        isOpen = true;
    }

    public void closeMenu() {
        scrollTo(mMenuWidth, 0);
        isOpen = false;
    }

    /**
     * 切换菜单
     */
    public void toggle() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }
}

/*
 * Reports whether a view sits at its top or bottom edge.
 */
package cn.caltavel.view.customview.pullableview;

public interface Pullable {

    // 判断是否滑动到顶部
	boolean canPullDown();
    // 判断是否滑动到底部
	boolean canPullUp();
}

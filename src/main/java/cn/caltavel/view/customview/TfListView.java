/*
 * Measures with an AT_MOST height large enough for every row, so the ListView sizes itself to show
 * all items without scrolling.
 */
package cn.caltavel.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的ListView，用于嵌套在另一个列表或ScrollView中
 */
public class TfListView extends ListView {

    public TfListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by 2 because MeasureSpec keeps its mode in the top two bits, and the size
        // must fit in the remaining bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

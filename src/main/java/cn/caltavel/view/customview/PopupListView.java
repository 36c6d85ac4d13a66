/*
 * Wraps a ListView in a focusable PopupWindow that is 120dp wide and as tall as its content.
 * Callers supply the rows and item clicks through setAdapter and setListener, which pass them
 * straight to the list created in the constructor.
 */
package cn.caltavel.view.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.caltavel.R;
import cn.caltavel.util.DensityUtils;

/**
 * @描述 显示一个列表的PopupWindow
 */
public class PopupListView extends PopupWindow {
    private ListView listView;

    private Context context;

    public PopupListView(Context context) {
        super(context);
        this.context = context;

        init();
        initView();
    }

    private void init() {
        // A background drawable, together with the outside-touchable and focusable flags, lets a
        // tap outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(DensityUtils.dp2px(context, 120));
    }

    private void initView() {
        listView = new ListView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(layoutParams);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.divider_line_color)));
        listView.setDividerHeight(DensityUtils.dp2px(context, 0.5f));
        setContentView(listView);
    }

    /**
     * Because the list is built in the constructor, both setters can be called at any time after
     * construction; a later call replaces the earlier listener or adapter.
     */
    public void setListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }
}

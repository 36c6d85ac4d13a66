/*
 * Supplies nine fixed labels to the shared row binder, each shown in tv_menu_title of
 * item_menu_grid.
 */
package cn.caltavel.view.customview.custome;

import android.content.Context;
import android.widget.TextView;

import cn.caltavel.R;

import java.util.Arrays;

/**
 * 侧滑菜单里的九宫格。顺序与OrderModuleActivity中onItemClick的position一一对应。
 */
public class MyGridAdapter extends CommonAdapter<String> {

    public MyGridAdapter(Context context) {
        // Arrays.asList gives a fixed-size list, so items cannot be added or removed through
        // mDatas.
        super(context, Arrays.asList("个人收入", "教学排期", "我的学员", "分享", "教练手册",
                "联系客服", "版本信息", "系统设置", "关于我们"), R.layout.item_menu_grid);
    }

    @Override
    public void convert(ViewHolder helper, String item, int position) {
        helper.<TextView>getView(R.id.tv_menu_title).setText(item);
    }
}

package cn.caltavel.view.customview.custome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltavel.R;

/**
 * 侧滑菜单里的九宫格。顺序与OrderModuleActivity中onItemClick的position一一对应。
 */
public class MyGridAdapter extends BaseAdapter {

    private Context mContext;

    private String[] titles = {"个人收入", "教学排期", "我的学员", "分享", "教练手册",
            "联系客服", "版本信息", "系统设置", "关于我们"};

    public MyGridAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu_grid, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_menu_icon);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_menu_title);
        iv.setImageResource(R.drawable.menu_item_icon);
        tv.setText(titles[position]);
        return convertView;
    }
}

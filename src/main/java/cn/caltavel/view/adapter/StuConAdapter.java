package cn.caltavel.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.vo.LookStuBkVo;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.view.customview.TfListView;

import java.util.List;

/**
 * 学习情况：每行一个分类标题，下面是该分类的StuConItemAdapter列表
 */
public class StuConAdapter extends BaseAdapter {

    private Activity activity;
    private List<LookStuBkVo.MesVo> data;

    public StuConAdapter(Activity activity, List<LookStuBkVo.MesVo> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_stucon_outer, null);
            holder.tv_outer_title = (TextView) convertView.findViewById(R.id.tv_outer_title);
            holder.lv_nei = (TfListView) convertView.findViewById(R.id.lv_nei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_outer_title.setText(CommonUtil.trimStr(data.get(position).title));
        holder.lv_nei.setAdapter(new StuConItemAdapter(activity, data.get(position).more, position));
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_outer_title;
        private TfListView lv_nei;
    }
}

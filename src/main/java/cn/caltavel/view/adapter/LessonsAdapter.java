package cn.caltavel.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.vo.BeikeMesVo;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.view.customview.TfListView;

/**
 * 学后备课：每行是more_data中的一个项目标题，下面是它的LessonsItemAdapter列表。
 * 行的position作为clickItem传给里层，提交后按它从重新加载的数据里取回这一行。
 */
public class LessonsAdapter extends BaseAdapter {

    private Activity activity;
    private BeikeMesVo.MesVo mesVo;
    private String order_id;
    private String look_type;

    public LessonsAdapter(Activity activity, BeikeMesVo.MesVo mesVo, String order_id, String look_type) {
        this.activity = activity;
        this.mesVo = mesVo;
        this.order_id = order_id;
        this.look_type = look_type;
    }

    @Override
    public int getCount() {
        return mesVo.more_data.size();
    }

    @Override
    public Object getItem(int position) {
        return mesVo.more_data.get(position);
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
            convertView = activity.getLayoutInflater().inflate(R.layout.item_lessons_outer, null);
            holder.tv_outer_title = (TextView) convertView.findViewById(R.id.tv_outer_title);
            holder.lv_nei = (TfListView) convertView.findViewById(R.id.lv_nei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BeikeMesVo.TbackData item = mesVo.more_data.get(position);
        holder.tv_outer_title.setText(CommonUtil.trimStr(item.title));
        holder.lv_nei.setAdapter(new LessonsItemAdapter(activity, item.more, mesVo, order_id, position, look_type));
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_outer_title;
        private TfListView lv_nei;
    }
}

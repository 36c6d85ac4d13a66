package cn.caltavel.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.vo.OrderTodayVo;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.view.customview.TfListView;

import java.util.List;

/**
 * 日课表：每行一个订单号，下面是该订单的课时（OrderGoodsItemAdapter）
 */
public class OrderGoodsAdapter extends BaseAdapter {

    private Activity activity;
    private List<OrderTodayVo.OrderNoData> data;

    /**
     * data is kept by reference, so the fragment's later changes show after notifyDataSetChanged.
     */
    public OrderGoodsAdapter(Activity activity, List<OrderTodayVo.OrderNoData> data) {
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
            convertView = activity.getLayoutInflater().inflate(R.layout.item_order_goods_outer, null);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.lv_nei = (TfListView) convertView.findViewById(R.id.lv_nei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_order_no.setText("订单号：" + CommonUtil.trimStr(data.get(position).order_no));
        holder.lv_nei.setAdapter(new OrderGoodsItemAdapter(activity, data.get(position).more_data));
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_order_no;
        private TfListView lv_nei;
    }
}

/*
 * Binds each OrderNoData as a row titled with its trimmed order number, with its more_data items
 * shown in a nested OrderGoodsItemAdapter.
 */
package cn.caltavel.view.adapter;

import android.app.Activity;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.vo.OrderTodayVo;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.view.customview.TfListView;
import cn.caltavel.view.customview.custome.CommonAdapter;
import cn.caltavel.view.customview.custome.ViewHolder;

import java.util.List;

/**
 * 日课表：每行一个订单号，下面是该订单的课时（OrderGoodsItemAdapter）
 */
public class OrderGoodsAdapter extends CommonAdapter<OrderTodayVo.OrderNoData> {

    private Activity activity;

    public OrderGoodsAdapter(Activity activity, List<OrderTodayVo.OrderNoData> data) {
        super(activity, data, R.layout.item_outer_list);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, OrderTodayVo.OrderNoData item, int position) {
        helper.<TextView>getView(R.id.tv_outer_title).setText("订单号：" + CommonUtil.trimStr(item.order_no));
        // Recreated on every bind, so recycled rows show the current order. The TfListView shows
        // every item without scrolling on its own.
        helper.<TfListView>getView(R.id.lv_nei).setAdapter(new OrderGoodsItemAdapter(activity, item.more_data));
    }
}

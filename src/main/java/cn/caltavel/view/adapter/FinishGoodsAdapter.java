/*
 * Binds each order as a row showing its trimmed order number, with that order's more_data shown
 * below through a nested FinishItemAdapter inside a TfListView.
 */
package cn.caltavel.view.adapter;

import android.app.Activity;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.vo.OrderDetailVo;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.view.customview.TfListView;
import cn.caltavel.view.customview.custome.CommonAdapter;
import cn.caltavel.view.customview.custome.ViewHolder;

import java.util.List;

/**
 * 教练订单：每行一个订单号，下面是该订单的课时（FinishItemAdapter），
 * itemType和scanType原样交给里层决定显示哪些按钮
 */
public class FinishGoodsAdapter extends CommonAdapter<OrderDetailVo.DetailData> {

    private Activity activity;
    private String itemType;
    private String scanType;

    /**
     * The activity is kept so that every inner adapter gets the same Activity.
     */
    public FinishGoodsAdapter(Activity activity, List<OrderDetailVo.DetailData> data, String itemType, String scanType) {
        super(activity, data, R.layout.item_outer_list);
        this.activity = activity;
        this.itemType = itemType;
        this.scanType = scanType;
    }

    @Override
    public void convert(ViewHolder helper, OrderDetailVo.DetailData item, int position) {
        helper.<TextView>getView(R.id.tv_outer_title).setText("订单号：" + CommonUtil.trimStr(item.order_no));
        // A new inner adapter is set on every bind, including for recycled rows, so a reused row
        // never shows the previous order's items. TfListView lets the inner list expand to its
        // full height inside the outer row.
        helper.<TfListView>getView(R.id.lv_nei).setAdapter(new FinishItemAdapter(activity, item.more_data, itemType, scanType));
    }
}

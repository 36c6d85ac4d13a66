/*
 * Binds each entry of mesVo.more_data as a titled row with its own nested LessonsItemAdapter. The
 * whole MesVo, order_id and look_type are passed unchanged to every inner adapter.
 */
package cn.caltavel.view.adapter;

import android.app.Activity;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.vo.BeikeMesVo;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.view.customview.TfListView;
import cn.caltavel.view.customview.custome.CommonAdapter;
import cn.caltavel.view.customview.custome.ViewHolder;

/**
 * 学后备课：每行是more_data中的一个项目标题，下面是它的LessonsItemAdapter列表。
 * 行的position作为clickItem传给里层，提交后按它从重新加载的数据里取回这一行。
 */
public class LessonsAdapter extends CommonAdapter<BeikeMesVo.TbackData> {

    private Activity activity;
    private BeikeMesVo.MesVo mesVo;
    private String order_id;
    private String look_type;

    public LessonsAdapter(Activity activity, BeikeMesVo.MesVo mesVo, String order_id, String look_type) {
        // The outer rows come from mesVo.more_data, so mesVo must be non-null when the adapter is
        // created.
        super(activity, mesVo.more_data, R.layout.item_outer_list);
        this.activity = activity;
        this.mesVo = mesVo;
        this.order_id = order_id;
        this.look_type = look_type;
    }

    @Override
    public void convert(ViewHolder helper, BeikeMesVo.TbackData item, int position) {
        helper.<TextView>getView(R.id.tv_outer_title).setText(CommonUtil.trimStr(item.title));
        // The inner adapter is recreated on every bind, so a recycled row always gets the current
        // item's list and position.
        helper.<TfListView>getView(R.id.lv_nei).setAdapter(new LessonsItemAdapter(activity, item.more, mesVo, order_id, position, look_type));
    }
}

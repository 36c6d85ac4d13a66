/*
 * Binds each LookStuBkVo.MesVo as a row titled with its trimmed title, with a StuConItemAdapter
 * nested over its more list.
 */
package cn.caltavel.view.adapter;

import android.app.Activity;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.vo.LookStuBkVo;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.view.customview.TfListView;
import cn.caltavel.view.customview.custome.CommonAdapter;
import cn.caltavel.view.customview.custome.ViewHolder;

import java.util.List;

/**
 * 学员学习情况：每行一个科目标题，下面是它的StuConItemAdapter列表
 */
public class StuConAdapter extends CommonAdapter<LookStuBkVo.MesVo> {

    private Activity activity;

    public StuConAdapter(Activity activity, List<LookStuBkVo.MesVo> data) {
        super(activity, data, R.layout.item_outer_list);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, LookStuBkVo.MesVo item, int position) {
        helper.<TextView>getView(R.id.tv_outer_title).setText(CommonUtil.trimStr(item.title));
        // The row position is passed to the inner adapter along with the items. A new inner
        // adapter is built on each bind, so recycled rows show the current entry.
        helper.<TfListView>getView(R.id.lv_nei).setAdapter(new StuConItemAdapter(activity, item.more, position));
    }
}

/*
 * Feeds a list of LookStuBkVo.TbackData rows into a list widget, showing each row's title and
 * counts, and shows a notice dialog whenever a row's title is tapped. getView reuses recycled row
 * views through a ViewHolder stored in the view tag, so inflation and the findViewById lookups
 * happen only once per row view, not once per bind.
 */
package cn.caltavel.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.vo.LookStuBkVo;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.view.customview.CustomDialog;

import java.util.List;

public class StuConItemAdapter extends BaseAdapter {

    private Activity activity;
    private List<LookStuBkVo.TbackData> data;
    private int clickItem;

    public StuConItemAdapter(Activity activity, List<LookStuBkVo.TbackData> data, int clickItem) {
        this.activity = activity;
        this.data = data;
        this.clickItem = clickItem;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.stucase_item_list_layout, null);
            holder.tv_cha = (TextView) convertView.findViewById(R.id.tv_cha);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Both texts are set on every call, recycled or fresh, because a reused view still shows
        // the values of the row it displayed before.
        holder.tv_cha.setText(CommonUtil.trimStr(data.get(position).title));
        holder.tv_count.setText(CommonUtil.trimStr(data.get(position).counts));

        // A new listener is attached on each bind and replaces the one left from the previous row;
        // only the title view reacts to taps, not the count.
        holder.tv_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCannotPrepareDialog();

            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_cha, tv_count;
    }

    /**
     * CustomDialog dismisses itself before calling either callback, so with these callbacks either
     * button just closes the notice.
     */
    private void showCannotPrepareDialog() {
        CustomDialog customDialog = new CustomDialog(activity, "温馨提示:\n" + "您暂时不能给学员备课!", "取消", "确定");
        customDialog.setListener(new CustomDialog.DialogClickListener() {


            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {

            }
        });
        customDialog.show();
    }
}

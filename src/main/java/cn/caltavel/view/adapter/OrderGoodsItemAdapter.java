/*
 * Binds today's orders (OrderTodayVo.TbackData) to the same list_item_order_layout used for order
 * rows elsewhere, reusing child views through a ViewHolder stored as the row tag. Each bind fills
 * the avatar, name, date, booking label, time range and phone from the item, then sets the
 * teaching status from state_id. This adapter has no accept action. on_xuexi always opens
 * StuConditionActivity for the order, and the phone icon opens a call dialog. Listeners are
 * replaced on each bind so that they use the current position.
 */
package cn.caltavel.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.OrderTodayVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.common.AppConKey;
import cn.caltavel.common.IntentKey;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.util.DensityUtils;
import cn.caltavel.view.activity.StuConditionActivity;
import cn.caltavel.view.customview.CustomDialog;

import com.bumptech.glide.Glide;

import java.util.List;

public class OrderGoodsItemAdapter extends BaseAdapter {

    private Activity activity;
    private int cItem = 0;
	private List<OrderTodayVo.TbackData> productList;
	private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();

    /**
     * The list is kept by reference, so the caller can change it and then call
     * notifyDataSetChanged.
     */
    public OrderGoodsItemAdapter(Activity activity, List<OrderTodayVo.TbackData> data) {
        this.activity = activity;
        this.productList = data;
    }

     /**
      * Caches a row's child views so that a recycled row skips the findViewById lookups.
      */
     public class ViewHolder {
        private ImageView iv_head;
        private TextView tv_names;
        private TextView tv_times;
        private TextView tv_goods_kemu;
        private TextView tv_study_car;
        private TextView tv_iphone;
        private TextView on_shouke;
        private TextView on_xuexi;
        private ImageView iv_ihone;
     }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means a new row is inflated and its holder stored as the tag.
        // Otherwise the holder is read back from the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = activity.getLayoutInflater().inflate(R.layout.list_item_order_layout, null);

            holder.iv_head = (ImageView) v.findViewById(R.id.iv_head);
            holder.tv_names = (TextView) v.findViewById(R.id.tv_names);
            holder.tv_times = (TextView) v.findViewById(R.id.tv_times);
            holder.tv_goods_kemu = (TextView) v.findViewById(R.id.tv_goods_kemu);
            holder.tv_study_car = (TextView) v.findViewById(R.id.tv_study_car);
            holder.tv_iphone = (TextView) v.findViewById(R.id.tv_iphone);
            holder.on_shouke = (TextView) v.findViewById(R.id.on_shouke);
            holder.on_xuexi = (TextView) v.findViewById(R.id.on_xuexi);
            holder.iv_ihone = (ImageView) v.findViewById(R.id.iv_ihone);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        cItem = position;
//获取图片
        Glide.with(activity)
                .load(productList.get(position).head_portrait)
                .override(DensityUtils.dp2px(activity,90), DensityUtils.dp2px(activity,90))
                .placeholder(R.drawable.cut_source_item_bg_icon)
                .crossFade()
                .into(holder.iv_head);

        holder.tv_names.setText(CommonUtil.trimStr(productList.get(position).user_name));
        holder.tv_times.setText(CommonUtil.trimStr(productList.get(position).teaching_date));
        // subject_id "1" to "4" select the four booking labels. Any other value clears the label.
        if (CommonUtil.trimStr(productList.get(position).subject_id).equals("1")){
            holder.tv_goods_kemu.setText("预定：科目二");
        }else if (CommonUtil.trimStr(productList.get(position).subject_id).equals("2")){
            holder.tv_goods_kemu.setText("预定：长训");
        }else if (CommonUtil.trimStr(productList.get(position).subject_id).equals("3")){
            holder.tv_goods_kemu.setText("预定：科目三");
        }else if (CommonUtil.trimStr(productList.get(position).subject_id).equals("4")){
            holder.tv_goods_kemu.setText("预定：陪驾");
        }else {
            holder.tv_goods_kemu.setText("");
        }
        // For example, start_time "14:00" and end_time "16:00" give "预定学车时间：14:00-16:00".
        holder.tv_study_car.setText("预定学车时间："+CommonUtil.trimStr(productList.get(position).start_time)+"-"+CommonUtil.trimStr(productList.get(position).end_time));
        holder.tv_iphone.setText("学员联系电话："+CommonUtil.trimStr(productList.get(position).account));

        // Set on every bind, so a recycled row always starts from the grey color.
        holder.on_shouke.setTextColor(activity.getResources().getColor(R.color.text_color_8080));
        // state_id equal to ORDER_STATE_NOT_ID shows 待授课. Any other value shows 已授课.
        if (CommonUtil.trimStr(productList.get(position).state_id).equals(AppConKey.ORDER_STATE_NOT_ID)){
            holder.on_shouke.setText("待授课");
        }else {
            holder.on_shouke.setText("已授课");
        }

        // Replaced on each bind so that it opens the order at this position. It passes the trimmed
        // order id and TOSTUCON_NUM "0".
        holder.on_xuexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StuConditionActivity.class);
                intent.putExtra(IntentKey.TODAY_ORDER_NUM, CommonUtil.trimStr(productList.get(position).id));
                intent.putExtra(IntentKey.TOSTUCON_NUM,"0");
                activity.startActivity(intent);
            }
        });

        holder.iv_ihone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw account is passed. showCallDialog applies trimStr itself.
                showCallDialog(productList.get(position).account);
            }
        });

        return v;
    }

    /**
     * Shows the trimmed number in a two-button dialog. Only the call button acts, and the cancel
     * callback is empty.
     */
    private void showCallDialog(final String iphoneStr) {
        CustomDialog customDialog = new CustomDialog(activity, "联系学员\n" + CommonUtil.trimStr(iphoneStr),"取消", "呼叫");
        customDialog.setListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onSure() {
                // ACTION_CALL dials at once instead of opening the dialer. Android allows this
                // only when the app holds the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CommonUtil.trimStr(iphoneStr)));
                activity.startActivity(intent);
            }

            @Override
            public void onCancle() {

            }
        });
        customDialog.show();
    }
}

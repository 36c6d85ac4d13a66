/*
 * Binds a list of order rows (OrderDetailVo.TailData) to list_item_order_layout, reusing each
 * row's child views through a ViewHolder stored as the row tag. getView fills the avatar and text
 * from the item at that position. It then picks the status label, and whether the accept view or
 * the status view shows, from itemType and scanType, which stay fixed for the adapter's life.
 * Click listeners are set anew on each bind and capture that position. The accept view posts
 * SureJiedan, on_xuexi opens StuConditionActivity or LessonsActivity, and the phone icon opens a
 * call dialog.
 */
package cn.caltavel.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.OrderDetailVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.common.IntentKey;
import cn.caltavel.common.TypeInterface;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.util.DensityUtils;
import cn.caltavel.util.ToastUtils;
import cn.caltavel.view.activity.LessonsActivity;
import cn.caltavel.view.activity.StuConditionActivity;
import cn.caltavel.view.customview.CustomDialog;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * List adapter for order rows. What each row shows and which buttons work depend on itemType and
 * scanType, fixed at construction, plus each item's receiving_state, subject_id and id.
 */
public class FinishItemAdapter extends BaseAdapter {

    private Activity activity;
    private int cItem = 0;
	private List<OrderDetailVo.TailData> productList;
	private int page = 1;
	private String itemType;
	private String scanType;
	/**
	 * Taken once when the adapter is constructed. Its id supplies the uid in accept requests.
	 */
	private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();

    /**
     * The list is kept by reference, so the caller can change it and then call
     * notifyDataSetChanged. itemType and scanType cannot change after construction.
     */
    public FinishItemAdapter(Activity activity, List<OrderDetailVo.TailData> data, String itemType,String scanType) {
        this.activity = activity;
        this.productList = data;
        this.itemType = itemType;
        this.scanType = scanType;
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
        private TextView jiedan;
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

        // A null convertView means no recycled row is available: inflate one and store a new
        // holder as its tag. Otherwise the holder is read back from the tag.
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
            holder.jiedan = (TextView) v.findViewById(R.id.jiedan);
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

        // receiving_state "1" shows 已接单. Any other value shows 请接单, and so does a row whose accept
        // request has not yet succeeded.
        if (CommonUtil.trimStr(productList.get(position).receiving_state).equals("1")){
            holder.jiedan.setText("已接单");
        }else {
            holder.jiedan.setText("请接单");
        }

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
        // For example, start_time "08:00" and end_time "10:00" give "预定学车时间：08:00-10:00".
        holder.tv_study_car.setText("预定学车时间："+CommonUtil.trimStr(productList.get(position).start_time)+"-"+CommonUtil.trimStr(productList.get(position).end_time));
        holder.tv_iphone.setText("学员联系电话："+CommonUtil.trimStr(productList.get(position).account));

        final Resources resources = activity.getResources();
        // Set on every bind, so a recycled row starts from the grey color whichever branch runs
        // next.
        holder.on_shouke.setTextColor(resources.getColor(R.color.text_color_8080));
        // itemType "已完成" takes priority over scanType. The accept button is hidden, and the phone
        // text and icon are made INVISIBLE, so they keep their space.
        if (itemType.equals("已完成")) {
            holder.jiedan.setVisibility(View.GONE);
            holder.on_shouke.setVisibility(View.VISIBLE);
            holder.on_shouke.setTextColor(resources.getColor(R.color.text_color_8080));
            holder.on_shouke.setText("已完成");
            holder.tv_iphone.setVisibility(View.INVISIBLE);
            holder.iv_ihone.setVisibility(View.INVISIBLE);
        }else {
            // scanType "0" and "2" hide the accept view and show a status label, and "2" also
            // relabels on_xuexi. "3" shows only the accept view. Any other scanType, such as "1",
            // leaves both views' visibility as it was.
            if (scanType.equals("0")){
                holder.jiedan.setVisibility(View.GONE);
                holder.on_shouke.setVisibility(View.VISIBLE);
                holder.on_shouke.setText("待授课");
            }else if (scanType.equals("2")){
                holder.jiedan.setVisibility(View.GONE);
                holder.on_shouke.setVisibility(View.VISIBLE);
                holder.on_shouke.setText("待备课");
                holder.on_xuexi.setText("学后备课");
            }else if (scanType.equals("3")){
                holder.jiedan.setVisibility(View.VISIBLE);
                holder.on_shouke.setVisibility(View.GONE);
            }
        }
        // Replaced on each bind so that it uses this position and holder, not those of the row's
        // earlier use.
        holder.jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UidBean bean = new UidBean();
                // The request carries the session token, the order id from the item and the
                // logged-in user's id.
                bean.access_token = App.access_token;
                bean.id = productList.get(position).id;
                bean.uid = userInfoData.id;
                OrderManager.getInstance().SureJiedan(bean,new CommonCallback<Model>() {
                    @Override
                    public void onResult(boolean isSuccess, Model model) {
                        if (isSuccess){
                            // Writing "1" into the list item keeps 已接单 when this row is bound
                            // again. The label is also set directly so it changes without a
                            // rebind.
                            productList.get(position).receiving_state = "1";
                            holder.jiedan.setText("已接单");
                            ToastUtils.toastshort(model.msg + " ");
                        }else {
                            // String concatenation turns a null msg into the text "null" rather
                            // than throwing.
                            ToastUtils.toastshort(model.msg + " ");
                        }
                    }
                });
            }
        });

        holder.on_xuexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // LessonsActivity with LOOK_YES opens only when itemType is not 已完成 and scanType
                // is "1". For example, itemType 待完成 with scanType "2" goes to
                // StuConditionActivity. Both paths pass the trimmed order id.
                if (itemType.equals("已完成")||!scanType.equals("1")){
                    Intent intent = new Intent(activity, StuConditionActivity.class);
                    intent.putExtra(IntentKey.TODAY_ORDER_NUM, CommonUtil.trimStr(productList.get(position).id));
                    intent.putExtra(IntentKey.TOSTUCON_NUM,"0");
                    activity.startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, LessonsActivity.class);
                    intent.putExtra(IntentKey.ORDER_LOOK_TYPE, TypeInterface.OrderLookType.LOOK_YES);
                    intent.putExtra(IntentKey.TODAY_ORDER_NUM, CommonUtil.trimStr(productList.get(position).id));
                    activity.startActivity(intent);
                }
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

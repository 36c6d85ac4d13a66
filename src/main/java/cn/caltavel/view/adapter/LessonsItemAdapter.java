/*
 * Lists preparation choices (BeikeMesVo.Tmore) as a title and a count per row, and lets a tap on a
 * title submit that choice for the order described by mesVo. A tap shows a shared progress dialog.
 * If look_type is LOOK_NOT, the tap is refused; otherwise the adapter sends SureMess and, on
 * success, reloads the order with BeikeMess and rewrites the tapped row from the fresh response.
 * All rows share the isclick flag, so once one choice succeeds any later tap on any row is
 * refused.
 */
package cn.caltavel.view.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.SurebeiBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.BeikeMesVo;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.common.TypeInterface;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.util.ToastUtils;
import cn.caltavel.view.customview.CustomDialog;

import java.util.List;

public class LessonsItemAdapter extends BaseAdapter {

    private Activity activity;
    private List<BeikeMesVo.Tmore> data;
    private ProgressDialog progressDialog;
    private BeikeMesVo.MesVo mesVo;
    /**
     * Taken once at construction. Its id is the uid in both the SureMess and the BeikeMess
     * request.
     */
    private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();
    private String order_id;
    /**
     * Index into the response's more_data list. It finds this adapter's group again after the
     * refresh.
     */
    private int clickItem;
    private String look_type;
    /**
     * Starts at 0 and becomes 1 once a SureMess call succeeds. Nothing in this adapter sets it
     * back after a success, and all rows share it.
     */
    private int isclick = 0;

    public LessonsItemAdapter(Activity activity, List<BeikeMesVo.Tmore> data,BeikeMesVo.MesVo mesVo,String order_id,int clickItem,String look_type) {
        this.activity = activity;
        this.data = data;
        this.mesVo = mesVo;
        this.order_id = order_id;
        this.clickItem = clickItem;
        this.look_type = look_type;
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

    /**
     * Caches the title and count views so that recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        private TextView tv_cha;
        private TextView tv_count;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a new row is inflated and its holder stored as the tag.
        // Otherwise the holder is read back from the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = activity.getLayoutInflater().inflate(R.layout.lessons_item_list_layout, null);
            holder.tv_cha = (TextView) v.findViewById(R.id.tv_cha);
            holder.tv_count = (TextView) v.findViewById(R.id.tv_count);
            v.setTag(holder);
        } else {

            holder = (ViewHolder) v.getTag();
        }

            holder.tv_cha.setText(CommonUtil.trimStr(data.get(position).title));
            holder.tv_count.setText(CommonUtil.trimStr(data.get(position).counts));

            // Replaced on each bind so that the listener uses the current position and holder.
            holder.tv_cha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown before the branch. It is closed on the look_type "0"
                    // path, on the repeat-tap path, when the choice is refused, and when BeikeMess
                    // returns.
                    showProgressDialog();

                    // The request joins the order fields from mesVo with the tapped choice's id as
                    // value_id.
                    SurebeiBean bean = new SurebeiBean();
                    bean.access_token = App.access_token;
                    bean.uid = userInfoData.id;
                    bean.user_id = mesVo.user_id;
                    bean.coach_uid =mesVo.coach_uid;
                    bean.teaching_id = mesVo.teaching_id;
                    bean.subject_name = mesVo.subject_name;
                    bean.value_id = data.get(position).id;

                    if (look_type.equals(TypeInterface.OrderLookType.LOOK_NOT)){
                        showCannotPrepareDialog();
                        dismissDialog();
                    }else {
                        // Only while no choice has succeeded yet. After a success every tap goes
                        // to the refusal branch below.
                        if (isclick == 0) {
                            OrderManager.getInstance().SureMess(bean, new CommonCallback<Model>() {
                                @Override
                                public void onResult(boolean isSuccess, Model model) {
                                    if (isSuccess) {
                                        // The selected choice gets the highlighted background and
                                        // white text.
                                        holder.tv_cha.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.img_getcode_icon));
                                        holder.tv_cha.setTextColor(Color.WHITE);
                                        // Set only on success, so a failed call still lets the
                                        // user tap another choice.
                                        isclick = 1;
                                        UidBean bean = new UidBean();
                                        bean.access_token = App.access_token;
                                        bean.uid = userInfoData.id;
                                        bean.id = order_id;
                                        // A second request reloads the order by order_id so that
                                        // the row can show the updated values.
                                        OrderManager.getInstance().BeikeMess(bean, new CommonCallback<BeikeMesVo>() {
                                            @Override
                                            public void onResult(boolean isSuccess, BeikeMesVo beikeMesVo) {
                                                dismissDialog();
                                                if (isSuccess) {
                                                    if (beikeMesVo.data != null) {
                                                        // Reads entry position of group clickItem. The
                                                        // response must hold at least clickItem+1 groups,
                                                        // and that group at least position+1 items, or get
                                                        // throws. For example, clickItem 1 and position 0
                                                        // read more_data[1].more[0].
                                                        holder.tv_cha.setText(CommonUtil.trimStr(beikeMesVo.data.more_data.get(clickItem).more.get(position).title));
                                                        holder.tv_count.setText(CommonUtil.trimStr(beikeMesVo.data.more_data.get(clickItem).more.get(position).counts));
                                                        ToastUtils.toastshort("操作成功");
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // On failure the dialog closes, the server message is
                                        // shown and taps stay allowed.
                                        dismissDialog();
                                        ToastUtils.toastshort("" + model.msg);
                                        isclick = 0;
                                    }
                                }
                            });
                        } else {
                            dismissDialog();
                            ToastUtils.toastshort("您只能选择一项！");
                        }
                    }
                }
            });
        return v;
    }

    //加载动画
    public void showProgressDialog() {
        // Created once on first use, then reused. Touching outside does not close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在处理...");
        }
        progressDialog.show();
    }

    //取消动画
    public void dismissDialog() {
        // Does nothing if no dialog has been shown yet. cancel also removes the dialog from the
        // screen.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    private void showCannotPrepareDialog() {
        // Only shows a notice. Both button callbacks are empty.
        CustomDialog customDialog = new CustomDialog(activity, "温馨提示:\n您暂时不能给学员备课!","取消", "确定");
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

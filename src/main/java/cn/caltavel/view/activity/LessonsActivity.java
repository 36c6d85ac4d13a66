/*
 * Shows one booking's student details and a list built from the same reply. loadData reads the
 * order id and look type from the intent, then getData sends the token, user id and order id to
 * BeikeMess. On success with data, showWin fills the header views. A new LessonsAdapter is then
 * built from the data, the order id and the look type, and set on the list.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.BeikeMesVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.common.IntentKey;
import cn.caltavel.util.DensityUtils;
import cn.caltavel.view.adapter.LessonsAdapter;
import cn.caltavel.view.customview.TfListView;

import com.bumptech.glide.Glide;

public class LessonsActivity extends BaseActivity
{
    private TfListView listView;
    private LessonsAdapter adapter;
    private ImageView iv_goods_img;
    private TextView tv_names, tv_goods_kemu, tv_study_car, tv_iphone, tv_project;
    /**
     * Captured once at construction; its id is sent as uid.
     */
    private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();
    /**
     * Read from intent extras in loadData. order_id is also the request id, and both values are
     * passed to the adapter.
     */
    private String order_id,look_type;

    @Override
    protected int createContentView()
    {
        return R.layout.ac_lessons_layout;
    }

    @Override
    protected View createBarView()
    {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView()
    {
        tvTitle.setText("学后备课");
        listView = (TfListView) findViewById(R.id.lv_wai);
        iv_goods_img = (ImageView) findViewById(R.id.iv_goods_img);
        tv_names = (TextView) findViewById(R.id.tv_names);
        tv_goods_kemu = (TextView) findViewById(R.id.tv_goods_kemu);
        tv_study_car = (TextView) findViewById(R.id.tv_study_car);
        tv_iphone = (TextView) findViewById(R.id.tv_iphone);
        tv_project = (TextView) findViewById(R.id.tv_project);
    }

    @Override
    protected void loadData()
    {
        Intent intent=getIntent();
        order_id=intent.getStringExtra(IntentKey.TODAY_ORDER_NUM);
        look_type=intent.getStringExtra(IntentKey.ORDER_LOOK_TYPE);
        // Runs only after the extras are read, because the request and the adapter both use them.
        getData();
    }

    private void getData()
    {
        UidBean uidBean = new UidBean();
        uidBean.access_token = App.access_token;
        uidBean.uid = userInfoData.id;
        uidBean.id =order_id;
        OrderManager.getInstance().BeikeMess(uidBean, new CommonCallback<BeikeMesVo>()
        {
            @Override
            public void onResult(boolean isSuccess, BeikeMesVo beikeMesVo)
            {
                if (isSuccess)
                {
                    // Header and list change only when data is present. Each reply builds a new
                    // adapter that replaces any earlier one.
                    if (beikeMesVo.data != null)
                    {
                        showWin(beikeMesVo);
                        adapter = new LessonsAdapter(LessonsActivity.this, beikeMesVo.data,order_id,look_type);
                        listView.setAdapter(adapter);
                    }
                }
            }
        });
    }

    private void showWin(BeikeMesVo beikeMesVo)
    {
        // Loads the student's head portrait at 100 dp square, converted to pixels. It shows a
        // placeholder while loading and cross-fades into the image view.
        Glide.with(this).load(beikeMesVo.data.head_portrait).override(DensityUtils.dp2px(this, 100), DensityUtils.dp2px(this, 100)).placeholder(R.drawable.cut_source_item_bg_icon).crossFade().into(iv_goods_img);
        tv_names.setText(beikeMesVo.data.user_name);
        tv_goods_kemu.setText("预定：" + beikeMesVo.data.subject_name);
        tv_study_car.setText("预定学车时间：" + beikeMesVo.data.start_time + "-" + beikeMesVo.data.end_time);
        tv_iphone.setText("学员联系电话：" + beikeMesVo.data.account);
        // Shows the same subject_name that tv_goods_kemu shows with a prefix.
        tv_project.setText(beikeMesVo.data.subject_name);
    }

    @Override
    protected void setListener()
    {
    }

    @Override
    public void onClick(View v)
    {
        // Only the back arrow is handled here.
        if (v == ivBack)
        {
            onBackPressed();
        }
    }
}

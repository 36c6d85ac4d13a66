/*
 * Shows a student's booked lesson in a header and lists that student's learning results below it.
 * loadData picks one of two paths from an intent flag. In mode "0" it fetches the booking by order
 * id, fills the header from it and then requests results with the student id taken from that
 * booking. In mode "1" it fills the header from intent extras and requests results at once,
 * passing the order id extra as the student id. Both paths end in getNewData, whose callback
 * replaces the list adapter.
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
import cn.caltavel.business.vo.LookStuBkVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.common.IntentKey;
import cn.caltavel.util.DensityUtils;
import cn.caltavel.view.adapter.StuConAdapter;
import cn.caltavel.view.customview.TfListView;

import com.bumptech.glide.Glide;

//学习情况(今日预定)
public class StuConditionActivity extends BaseActivity {
    private TfListView listView;
    private UserInfoData userInfoData;
    private StuConAdapter adapter;
    private String order_id,openMode;
    private ImageView iv_goods_img;
    private TextView tv_names,tv_goods_kemu,tv_study_car,tv_iphone,tv_project;
    private String m_head,m_names,m_phone,m_subject,m_study;
    /**
     * Reads the logged-in user once at construction; its id is sent as uid when fetching the
     * booking and as coach_uid when fetching results.
     */
    public StuConditionActivity(){
        userInfoData= UserInfoManager.getInstance().getLoginData();
    }
    @Override
    protected int createContentView() {
        return R.layout.ac_lessons_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater()
                .inflate(R.layout.common_title_layout2,null);
    }

    @Override
    protected void initView() {
        tvTitle.setText("学习情况");
        listView= (TfListView) findViewById(R.id.lv_wai);
        iv_goods_img= (ImageView) findViewById(R.id.iv_goods_img);
        tv_names= (TextView) findViewById(R.id.tv_names);
        tv_goods_kemu= (TextView) findViewById(R.id.tv_goods_kemu);
        tv_study_car= (TextView) findViewById(R.id.tv_study_car);
        tv_iphone= (TextView) findViewById(R.id.tv_iphone);
        tv_project= (TextView) findViewById(R.id.tv_project);
    }

    @Override
    protected void loadData() {
        Intent intent=getIntent();
        order_id=intent.getStringExtra(IntentKey.TODAY_ORDER_NUM);
        openMode=intent.getStringExtra(IntentKey.TOSTUCON_NUM);

        m_head=intent.getStringExtra("m_head");
        m_names=intent.getStringExtra("m_names");
        m_phone=intent.getStringExtra("m_phone");
        m_subject=intent.getStringExtra("m_subject");
        m_study=intent.getStringExtra("m_study");

        // A flag other than "0" or "1" leaves both the header and the list empty.
        if (openMode.equals("0")){
            getData();
        }else if (openMode.equals("1")){
            // The header comes from the caller's extras here, so the study-time line shows m_study
            // exactly as given, without the label that showWin adds.
            showPop();
            getNewData(order_id,m_subject);
        }

    }


    /**
     * Requests the booking for order_id on behalf of the logged-in user; only a successful reply
     * with data reaches showWin, which fills the header and starts the results request.
     */
    private void getData() {
        UidBean bean=new UidBean();
        bean.access_token= App.access_token;
        bean.uid=userInfoData.id;
        bean.id=order_id;
        OrderManager.getInstance().BeikeMess(bean, new CommonCallback<BeikeMesVo>() {
            @Override
            public void onResult(boolean isSuccess, BeikeMesVo beikeMesVo) {
                if (isSuccess && beikeMesVo.data != null)
                    showWin(beikeMesVo);
            }
        });
    }

    /**
     * Sends the same id as both uid and user_id, with the subject name as a filter, and shows
     * whatever list comes back in a new adapter; a failed call leaves the current list as it was.
     */
    private void getNewData(String userId,String subject_name) {
        UidBean bean=new UidBean();
        bean.access_token= App.access_token;
        bean.uid=userId;
        bean.user_id=userId;
        bean.subject_name=subject_name;
        bean.coach_uid=userInfoData.id;
        OrderManager.getInstance().LookStuResult(bean, new CommonCallback<LookStuBkVo>() {
            @Override
            public void onResult(boolean isSuccess, LookStuBkVo lookStuBkVo) {
                if (isSuccess && lookStuBkVo!=null){
                    adapter=new StuConAdapter(StuConditionActivity.this,lookStuBkVo.data);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    private void showWin(BeikeMesVo beikeMesVo) {
        Glide.with(this).load(beikeMesVo.data.head_portrait).override(DensityUtils.dp2px(this,100), DensityUtils.dp2px(this,100))
                .placeholder(R.drawable.cut_source_item_bg_icon).crossFade().into(iv_goods_img);
        tv_names.setText(beikeMesVo.data.user_name);
        tv_goods_kemu.setText("预定："+beikeMesVo.data.subject_name);
        // Joins the booking's start and end times with a hyphen, so a start of 08:00 and an end of
        // 10:00 display as 08:00-10:00 after the label.
        tv_study_car.setText("预定学车时间："+beikeMesVo.data.start_time+"-"+beikeMesVo.data.end_time);
        tv_iphone.setText("学员联系电话："+beikeMesVo.data.account);
        tv_project.setText(beikeMesVo.data.subject_name);

        // The results request needs the student's id, which is only known once the booking has
        // loaded, so it is chained here rather than started in loadData.
        getNewData(beikeMesVo.data.user_id,beikeMesVo.data.subject_name); //再调取一次请求之后台

    }

    private void showPop(){
        Glide.with(this).load(m_head).override(DensityUtils.dp2px(this,100), DensityUtils.dp2px(this,100))
                .placeholder(R.drawable.cut_source_item_bg_icon).crossFade().into(iv_goods_img);
        tv_names.setText(m_names);
        tv_goods_kemu.setText("预定："+m_subject);
        tv_study_car.setText(m_study);
        tv_iphone.setText("学员联系电话："+m_phone);
        tv_project.setText(m_subject);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, and it behaves like the system back action.
        if (v==ivBack){
            this.onBackPressed();
        }
    }
}

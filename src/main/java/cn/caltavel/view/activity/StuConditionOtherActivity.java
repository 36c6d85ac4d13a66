/*
 * Shows a student's learning results for one subject at a time, switched with a radio group of
 * three tabs, under a header about the booking. loadData reads an intent flag. Mode "0" fetches
 * the booking by order id only to learn the student id, while mode "1" fills the header from
 * intent extras. Both modes then request results for the first subject. order_id is shared state:
 * after either path it holds the id that every tab change sends along with its subject name.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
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

//学习情况(科目二、科目三、陪驾)
public class StuConditionOtherActivity extends BaseActivity {
    private TfListView listView;
    private UserInfoData userInfoData;
    private StuConAdapter adapter;
    private String order_id,openMode;
    private ImageView iv_goods_img;
    private TextView tv_names,tv_goods_kemu,tv_study_car,tv_iphone,tv_project;
    private String m_head,m_names,m_phone,m_subject,m_study;
    /**
     * Captures the logged-in user at construction; its id identifies the coach in every results
     * request.
     */
    public StuConditionOtherActivity(){
        userInfoData= UserInfoManager.getInstance().getLoginData();
    }
    private RadioGroup radioGroup;
    /**
     * Id of the tab whose results were last requested, so that checking it again does not refetch;
     * it starts at 0 even though loadData has already loaded the first subject.
     */
    private int currentId;
    @Override
    protected int createContentView() {
        return R.layout.ac_lessons_other_layout;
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

        radioGroup= (RadioGroup) findViewById(R.id.rg_subject);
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

        // Both modes request the same subject name that the rb_subject1 tab requests.
        if (openMode.equals("0")){
            getData();
        }else if (openMode.equals("1")){
            showPop();
            // The initial results ignore m_subject and always use the first tab's subject name.
            getNewData(order_id,"科目二");
        }

    }

    /**
     * Looks up the booking for order_id as the logged-in user; nothing changes on failure or when
     * the reply has no data.
     */
    private void getData() {
        UidBean bean=new UidBean();
        bean.access_token= App.access_token;
        bean.uid=userInfoData.id;
        bean.id=order_id;
        OrderManager.getInstance().BeikeMess(bean, new CommonCallback<BeikeMesVo>() {
            @Override
            public void onResult(boolean isSuccess, BeikeMesVo beikeMesVo) {
                if (isSuccess && beikeMesVo.data != null){
                    // Only the student id is taken from the booking here, and the header is not
                    // filled in this mode. order_id keeps it for the subject tabs.
                    order_id = beikeMesVo.data.user_id;
                    getNewData(order_id,"科目二");
                }

            }
        });
    }

    /**
     * Posts one results query in which the same id fills both uid and user_id and the coach is the
     * logged-in user. A successful reply replaces the adapter, so each tab switch rebuilds the
     * list instead of appending to it.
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
                    adapter=new StuConAdapter(StuConditionOtherActivity.this,lookStuBkVo.data);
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
        tv_study_car.setText("预定学车时间："+beikeMesVo.data.start_time+"-"+beikeMesVo.data.end_time);
        tv_iphone.setText("学员联系电话："+beikeMesVo.data.account);
        tv_project.setText(beikeMesVo.data.subject_name);
    }

    /**
     * Fills the header from the caller's extras; m_study is shown as is, with no label added.
     */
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
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Skipping a check of the tab that is already current avoids a duplicate request.
                // Any id other than the first two tabs maps to the third subject.
                if (checkedId!=currentId){
                    if (checkedId==R.id.rb_subject1){
                        // Tab changes send order_id, which holds the student id in both modes.
                        getNewData(order_id,"科目二");
                    }else if (checkedId==R.id.rb_subject2){
                        getNewData(order_id,"科目三");
                    }else {
                        getNewData(order_id,"陪驾");
                    }

                    currentId=checkedId;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, and it behaves like the system back action.
        if (v==ivBack){
            this.onBackPressed();
        }
    }
}

/*
 * Drives the coach's home screen: a sliding menu with a grid of shortcuts, three tabs that swap
 * fragments in one container, a profile header, and badges that show order counts. initView binds
 * the views and opens tab 0; setListener sends clicks to onClick and to the grid's item listener.
 * loadData runs a version check, fills the profile, fetches the badge counts and starts a service.
 * onResume fetches the profile and the counts again, so the header and badges are current each
 * time the screen returns. Every request sends the user id taken from the loginData field, so
 * login data must already be set when this activity is built.
 */
package cn.caltavel.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.ShareContentBean;
import cn.caltavel.business.bean.TokenBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.bean.UserInfoBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.BaseInfoManager;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.OrderNumVo;
import cn.caltavel.business.vo.SettingVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.business.vo.UserInfoVo;
import cn.caltavel.business.vo.VersionVo;
import cn.caltavel.common.IntentKey;
import cn.caltavel.common.SharePreKey;
import cn.caltavel.util.AppUtils;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.util.CustomShareDialog;
import cn.caltavel.util.DensityUtils;
import cn.caltavel.util.ExcuShareUtils;
import cn.caltavel.util.LogUtils;
import cn.caltavel.util.SharePreUtils;
import cn.caltavel.util.ToastUtils;
import cn.caltavel.view.customview.CustomDialog;
import cn.caltavel.view.customview.SlidingMenu;
import cn.caltavel.view.customview.custome.MyGridAdapter;
import cn.caltavel.view.customview.custome.MyGridView;
import cn.caltavel.view.fragment.Lycmp_Fragment;
import cn.caltavel.view.fragment.Lyday_Fragment;
import cn.caltavel.view.fragment.Lynotcmp_Fragment;

import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Registers itself as the click listener for the tabs, the logout text, the photo and the right
 * icon, so onClick tells them apart by comparing view references.
 */
public class OrderModuleActivity extends BaseActivity {

    private SlidingMenu mMenu;
    private MyGridView gridview;
    private RelativeLayout rl_oneday;
    private RelativeLayout rl_notcmp;
    private RelativeLayout rl_cmp;
    private RelativeLayout rl_red1;
    private RelativeLayout rl_red2;
    private TextView tv_red1;
    private TextView tv_red2;
    private TextView tv_denglu;
    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press is always
     * far more than 2000 ms later and only shows the toast.
     */
    private long lastTime;
    /**
     * Set in initView before the first setChioceItem call; each tab switch opens a transaction on
     * it.
     */
    private FragmentManager fragmentManager;
    private ImageView iv_photo;
    private TextView tv_name;
    private TextView tv_xingbie;
    private TextView tv_kemu;
    private RatingBar rb_xing;
    private TextView tv_fenshu;
    private TextView tv_bianhao;
    private View v_m1;
    private View v_m2;
    private View v_m3;

    /**
     * Each fragment is created the first time its tab is chosen and then kept. Later switches only
     * hide and show them, so each tab keeps its state.
     */
    private Fragment dayFragment, notcmpFragment, cmpFragment;
    private ImageView im_img;
    private RelativeLayout rl_myRed;
    /**
     * Local version code turned into a String so it can be compared with the server's version
     * field.
     */
    private String myVer;
    /**
     * Read once when the activity is constructed and never reassigned here. Later setLoginData
     * calls do not change this reference, and its id is sent as the uid in the order, logout and
     * share requests.
     */
    private UserInfoData loginData = UserInfoManager.getInstance().getLoginData();
    private TextView tv_hour;
    /**
     * Support phone number. It stays empty until showCallDialog gets a successful settings reply.
     */
    private String app_tel = "";
    private ImageView iv_right_img;




    @Override
    protected int createContentView() {
        return R.layout.ac_ordermodule_layout;
    }

    @Override protected void initView() {
        tvTitle.setText("示例驾考");
        mMenu = (SlidingMenu) findViewById(R.id.id_menu);
        gridview = (MyGridView) findViewById(R.id.gridview);
        rl_oneday = (RelativeLayout) findViewById(R.id.rl_oneday);
        rl_notcmp = (RelativeLayout) findViewById(R.id.rl_notcmp);
        rl_cmp = (RelativeLayout) findViewById(R.id.rl_cmp);
        rl_red1 = (RelativeLayout) findViewById(R.id.rl_red1);
        rl_red2 = (RelativeLayout) findViewById(R.id.rl_red2);
        tv_red1 = (TextView) findViewById(R.id.tv_red1);
        tv_red2 = (TextView) findViewById(R.id.tv_red2);
        tv_denglu = (TextView) findViewById(R.id.tv_denglu);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_xingbie = (TextView) findViewById(R.id.tv_xingbie);
        tv_kemu = (TextView) findViewById(R.id.tv_kemu);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        rb_xing = (RatingBar) findViewById(R.id.rb_xing);
        tv_fenshu = (TextView) findViewById(R.id.tv_fenshu);
        tv_bianhao = (TextView) findViewById(R.id.tv_bianhao);
        im_img = (ImageView) findViewById(R.id.im_img);
        rl_myRed = (RelativeLayout) findViewById(R.id.rl_myRed);
        iv_right_img = (ImageView) findViewById(R.id.iv_right_img);
        v_m1 = findViewById(R.id.v_m1);
        v_m2 = findViewById(R.id.v_m2);
        v_m3 = findViewById(R.id.v_m3);

        // The manager must be assigned before setChioceItem(0), because that call begins a
        // transaction on it; the screen opens on the first tab.
        fragmentManager = getFragmentManager();
        setChioceItem(0);


        // The adapter supplies the menu entries, and setListener maps each grid position to an
        // action.
        gridview.setAdapter(new MyGridAdapter(this));

    }

    /**
     * 首页订单数量角标
     */
    private void getOrderNum(){
        // Asks the server for today's and in-progress order counts for this user. A failed request
        // leaves both badges as they were.
        UidBean uidBean = new UidBean();
        uidBean.uid = loginData.id;

        OrderManager.getInstance().TadayOrderNum(uidBean, new CommonCallback<OrderNumVo>() {
            @Override public void onResult(boolean isSuccess, OrderNumVo orderNumVo) {


                if(isSuccess){

                    // The badge is hidden for "0" or an empty string and shown otherwise. For
                    // example, a today_count of "3" makes the first badge visible with the text 3.
                    if(orderNumVo.data.today_count.equals("0") || orderNumVo.data.today_count.isEmpty()){
                        rl_red1.setVisibility(View.GONE);
                    }else{
                        rl_red1.setVisibility(View.VISIBLE);
                        tv_red1.setText(CommonUtil.trimStr(orderNumVo.data.today_count));
                    }

                    // Same rule for the second badge, using reading_count.
                    if(orderNumVo.data.reading_count.equals("0") || orderNumVo.data.reading_count.isEmpty()){
                        rl_red2.setVisibility(View.GONE);
                    }else{
                        rl_red2.setVisibility(View.VISIBLE);
                        tv_red2.setText(CommonUtil.trimStr(orderNumVo.data.reading_count));
                    }
                }
            }
        });
    }



    /**
     * Loads the profile once from loadData. It differs from showData in two ways: it prompts the
     * user to complete the profile when the portrait is empty, and it does not fill the subject
     * text.
     */
    private void initialData() {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.access_token= App.access_token;
        userInfoBean.uid= loginData.id;

        UserInfoManager.getInstance().queryUserInfo(userInfoBean, new CommonCallback<UserInfoVo>() {
            @Override public void onResult(boolean isSuccess, UserInfoVo userInfoVo) {
                if(isSuccess){
                    if (null != userInfoVo.data) {
                        // Stores the fresh profile in UserInfoManager so later getLoginData
                        // callers see it.
                        UserInfoManager.getInstance().setLoginData(userInfoVo.data);
                        // Only an empty string starts the prompt; a null portrait skips it.
                        // Confirming opens PersonActivity, and cancelling does nothing.
                        if("".equals(userInfoVo.data.head_portrait)){
                            CustomDialog dialog = new CustomDialog(OrderModuleActivity.this, "您未完善个人资料,请去完善个人资料!", "取消", "确定");
                            dialog.setListener(new CustomDialog.DialogClickListener() {
                                @Override
                                public void onSure() {
                                    Intent intent = new Intent( OrderModuleActivity.this, PersonActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancle() {

                                }
                            });
                            dialog.show();

                        }
                        // The same portrait is loaded twice, at 35 dp into im_img and at 85 dp
                        // into iv_photo. Both use the same placeholder drawable while loading.
                        Glide.with(OrderModuleActivity.this).load(userInfoVo.data.head_portrait)
                                .override(DensityUtils
                                        .dp2px(OrderModuleActivity.this, 35),
                                        DensityUtils.dp2px(OrderModuleActivity.this, 35))
                                .placeholder(R.drawable.cut_source_item_bg_icon).crossFade()
                                .into(im_img);
                        Glide.with(OrderModuleActivity.this).load(userInfoVo.data.head_portrait)
                                .override(DensityUtils
                                        .dp2px(OrderModuleActivity.this, 85),
                                        DensityUtils.dp2px(OrderModuleActivity.this, 85))
                                .placeholder(R.drawable.cut_source_item_bg_icon).crossFade()
                                .into(iv_photo);
                        tv_name.setText(CommonUtil.trimStr(userInfoVo.data.user_name));
                        // A null or empty sex falls back to the fixed text "保密".
                        if(null!=userInfoVo.data.sex && !userInfoVo.data.sex.isEmpty()){
                            tv_xingbie.setText(CommonUtil.trimStr(userInfoVo.data.sex));
                        }else{
                            tv_xingbie.setText("保密");
                        }

                        if(null!=userInfoVo.data.count_score && !userInfoVo.data.count_score.isEmpty()){

                            // Star rating is count_score divided by 20, raised by half a star when
                            // the score is not a multiple of 20. For example, 85 gives 4.25, and
                            // since 85 % 20 is 5 the bar gets 4.75; 80 gives exactly 4.0.
                            float xing = Float.parseFloat(CommonUtil.trimStr(userInfoVo.data.count_score)) / 20;
                            // The score string is parsed a second time for the modulo test. For
                            // example, 100 gives 5.0 exactly, because 100 % 20 is 0.
                            if (Float.parseFloat(CommonUtil.trimStr(userInfoVo.data.count_score)) % 20 == 0) {
                                rb_xing.setRating(xing);
                            } else {
                                rb_xing.setRating(xing + 0.5f);
                            }
                        }else{

                            // A missing or empty score shows zero stars, while the score text
                            // below is still set from the same field.
                            rb_xing.setRating(0);
                        }

                        tv_fenshu.setText(CommonUtil.trimStr(userInfoVo.data.count_score));
                        tv_hour.setText(CommonUtil.trimStr(userInfoVo.data.learning_time));
                        tv_bianhao.setText(CommonUtil.trimStr(userInfoVo.data.user_no));
                    }
                }




            }
        });
    }

    /**
     * Refreshes the profile header from the server on every onResume, so edits made in
     * PersonActivity show when the user returns. Unlike initialData, it also fills the subject
     * text and never shows the completion prompt.
     */
    private void showData() {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.access_token= App.access_token;
        userInfoBean.uid= loginData.id;

        UserInfoManager.getInstance().queryUserInfo(userInfoBean, new CommonCallback<UserInfoVo>() {
            @Override public void onResult(boolean isSuccess, UserInfoVo userInfoVo) {
                if(isSuccess){
                    if (null != userInfoVo.data) {
                        // Keeps UserInfoManager up to date, just as initialData does.
                        UserInfoManager.getInstance().setLoginData(userInfoVo.data);
                        Glide.with(OrderModuleActivity.this).load(userInfoVo.data.head_portrait)
                                .override(DensityUtils
                                        .dp2px(OrderModuleActivity.this, 35),
                                        DensityUtils.dp2px(OrderModuleActivity.this, 35))
                                .placeholder(R.drawable.cut_source_item_bg_icon).crossFade()
                                .into(im_img);
                        Glide.with(OrderModuleActivity.this).load(userInfoVo.data.head_portrait)
                                .override(DensityUtils
                                        .dp2px(OrderModuleActivity.this, 85),
                                        DensityUtils.dp2px(OrderModuleActivity.this, 85))
                                .placeholder(R.drawable.cut_source_item_bg_icon).crossFade()
                                .into(iv_photo);
                        tv_name.setText(CommonUtil.trimStr(userInfoVo.data.user_name));
                        if(null!=userInfoVo.data.sex && !userInfoVo.data.sex.isEmpty()){
                            tv_xingbie.setText(CommonUtil.trimStr(userInfoVo.data.sex));
                        }else{
                            tv_xingbie.setText("保密");
                        }

                        if(null!=userInfoVo.data.count_score && !userInfoVo.data.count_score.isEmpty()){

                            // Same star rule as initialData. For example, 90 gives 4.5, and
                            // because 90 % 20 is 10 the bar gets 5.0.
                            float xing = Float.parseFloat(CommonUtil.trimStr(userInfoVo.data.count_score)) / 20;
                            if (Float.parseFloat(CommonUtil.trimStr(userInfoVo.data.count_score)) % 20 == 0) {
                                rb_xing.setRating(xing);
                            } else {
                                rb_xing.setRating(xing + 0.5f);
                            }
                        }else{

                            rb_xing.setRating(0);
                        }

                        tv_fenshu.setText(CommonUtil.trimStr(userInfoVo.data.count_score));
                        tv_kemu.setText(CommonUtil.trimStr(userInfoVo.data.subject_name));
                        tv_hour.setText(CommonUtil.trimStr(userInfoVo.data.learning_time));
                        tv_bianhao.setText(CommonUtil.trimStr(userInfoVo.data.user_no));
                    }
                }




            }
        });
    }

    /**
     * Runs the version check and then starts the profile and badge requests. Each request is
     * asynchronous, so they can finish in any order.
     */
    @Override
    protected void loadData() {
        // Concatenating with "" turns the integer version code into a String for the equals test
        // below.
        myVer = AppUtils.getAPPVersionCodeFromAPP(OrderModuleActivity.this)+"";
        UidBean uidBean = new UidBean();
        // The UidBean is sent with no uid set, because this request is only about versions.
        UserInfoManager.getInstance().getver(uidBean, new CommonCallback<VersionVo>() {
            @Override
            public void onResult(boolean isSuccess, VersionVo versionVo) {

                if(versionVo.data != null){
                    // Any difference between the server's string and the local code opens the
                    // update dialog, not only a higher server value. For example, "5" against "4"
                    // and "3" against "4" both show it.
                    if(!versionVo.data.android_version_1.equals(myVer)){
                        AppUpadeDialog appUpadeDialog = new AppUpadeDialog(OrderModuleActivity.this);
                        appUpadeDialog.show();
                    }

                }

            }
        });
        // initialData fetches the profile and getOrderNum fetches the badge counts; neither waits
        // for the version reply.
        initialData();
        getOrderNum();
        // The coach is logged in here, so the new-order poll can read the login data.
        startService(new Intent(this, ServiceMusic.class));


    }

    /**
     * Exits the app when back is pressed twice within 2000 ms. For example, presses at 10000 and
     * 11500 ms exit, but a second press at 12500 ms only shows the toast again and resets
     * lastTime.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = System.currentTimeMillis();

            if (curTime - lastTime < 2000) {
                App.exitApp();
            } else {
                ToastUtils.toastshort("亲，再按一下就退出程序哦~~~");
                lastTime = curTime;
            }
            // Returning true consumes the key, so a single back press never finishes this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tab, logout, photo and message clicks go to onClick. Grid items use their own listener,
     * which switches on position.
     */
    @Override protected void setListener() {
        rl_oneday.setOnClickListener(this);
        rl_notcmp.setOnClickListener(this);
        rl_cmp.setOnClickListener(this);
        tv_denglu.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        iv_right_img.setOnClickListener(this);

        // Positions 0, 1, 2, 7 and 8 open a screen and close the menu. Position 3 shares, 4 opens
        // a web page, 5 shows the call dialog and 6 shows a toast. Any other position is ignored.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent( OrderModuleActivity.this, PeopleIncomeActivity.class);
                        startActivity(intent);
                        mMenu.closeMenu();
                        break;
                    case 1:
                        Intent waitIntent = new Intent( OrderModuleActivity.this, StudyWaitingActivity.class);
                        startActivity(waitIntent);
                        mMenu.closeMenu();
                        break;
                    case 2:
                        Intent studentIntent = new Intent( OrderModuleActivity.this, MyStudentActivity.class);
                        startActivity(studentIntent);
                        mMenu.closeMenu();
                        break;
                    case 3:
                        // Passes fixed class and share id strings along to the share request.
                        showShareDialog(OrderModuleActivity.this,"73","-1");


                        break;
                    case 4:
                        // Opens WebShowActivity with a fixed page address under the
                        // IntentKey.WEB_VIEW_URL extra.
                        Intent webIntent = new Intent( OrderModuleActivity.this, WebShowActivity.class);
                        webIntent.putExtra(IntentKey.WEB_VIEW_URL, "http://www.drivingschool.example/Store/Html/information_html/npttZg==");
                        startActivity(webIntent);

                        break;
                    case 5:
                        showCallDialog();

                        break;
                    case 6:
                        ToastUtils.toastshort("V1.1.0");
                        break;
                    case 7 :
                        Intent SettingIntent = new Intent( OrderModuleActivity.this, SettingActivity.class);
                        startActivity(SettingIntent);
                        mMenu.closeMenu();
                        break;
                    case 8 :
                        Intent pintaiIntent = new Intent( OrderModuleActivity.this, PingtaiActivity.class);
                        startActivity(pintaiIntent);
                        mMenu.closeMenu();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Compares view references; ivBack is inherited from the base activity. Each tab maps to an
     * index from 0 to 2 for setChioceItem.
     */
    @Override
    public void onClick(View v) {
        if(v ==  ivBack){
            onBackPressed();
        }else if(v == rl_oneday){
            setChioceItem(0);
        }else if(v == rl_notcmp){
            setChioceItem(1);
        }else if(v == rl_cmp){
            setChioceItem(2);
        }else if(v == tv_denglu){
            logout();
        }else if(v == iv_photo){
            Intent intent = new Intent( OrderModuleActivity.this, PersonActivity.class);
            startActivity(intent);
        }else if(v == iv_right_img){
            Intent intent = new Intent( OrderModuleActivity.this, MessageActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The null checks are needed because fragments are created lazily; a tab never opened has no
     * fragment to hide. Hiding all three leaves only the chosen one visible after the commit.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (dayFragment != null) {
            transaction.hide(dayFragment);
        }
        if (notcmpFragment != null) {
            transaction.hide(notcmpFragment);
        }
        if (cmpFragment != null) {
            transaction.hide(cmpFragment);
        }

    }

    /**
     * INVISIBLE rather than GONE keeps each indicator's space, so the tab row does not shift when
     * the selection moves.
     */
    private void hideTabIndicators() {
       v_m1.setVisibility(View.INVISIBLE);
        v_m2.setVisibility(View.INVISIBLE);
        v_m3.setVisibility(View.INVISIBLE);
    }

        /**
         * Hides every indicator and fragment, then shows the indicator for index and adds or shows
         * its fragment, all in one transaction. The first choice of a tab adds a new fragment to
         * R.id.content, and later choices show that same instance. An index outside 0 to 2 commits
         * with everything hidden.
         */
        public void setChioceItem(int index) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideTabIndicators();
            hideFragments(transaction);
            switch (index) {
                case 0:
                    v_m1.setVisibility(View.VISIBLE);
                    if (dayFragment == null) {
                        dayFragment = Lyday_Fragment.newInstance();
                        transaction.add(R.id.content, dayFragment);
                    } else {
                        transaction.show(dayFragment);
                    }
                    break;

                case 1:
                    v_m2.setVisibility(View.VISIBLE);
                    if (notcmpFragment == null) {
                        notcmpFragment = Lynotcmp_Fragment.newInstance();
                        transaction.add(R.id.content, notcmpFragment);
                    } else {
                        transaction.show(notcmpFragment);
                    }
                    break;

                case 2:
                    v_m3.setVisibility(View.VISIBLE);
                    if (cmpFragment == null) {
                        cmpFragment = Lycmp_Fragment.newInstance();
                        transaction.add(R.id.content, cmpFragment);
                    } else {
                        transaction.show(cmpFragment);
                    }
                    break;

                default:
                    break;
            }

            transaction.commit();
        }

        /**
         * 切换菜单
         *
         * @param view
         */
        public void toggleMenu(View view) {
            // The public void (View) signature is the form an android:onClick layout attribute
            // requires; the view argument is not used.
            mMenu.toggle();
        }

    /**
     * Fetches the settings on every tap rather than reusing app_tel, then saves the trimmed number
     * under SharePreKey.ESQ_TEL. A failed or null reply shows no dialog.
     */
    private void showCallDialog(){
        TokenBean tokenBean = new TokenBean();
        tokenBean.access_token = App.access_token;
        BaseInfoManager.getInstance().getSettings(tokenBean, new CommonCallback<SettingVo>() {
            @Override
            public void onResult(boolean isSuccess, SettingVo settingVo) {

                if(isSuccess){
                    if(null != settingVo){
                        app_tel = settingVo.data.app_tel;
                        SharePreUtils.putString(SharePreKey.ESQ_TEL, CommonUtil.trimStr(settingVo.data.app_tel));
                        // The dialog shows the trimmed number; "呼叫" is the confirm button.
                        CustomDialog dialog = new CustomDialog(OrderModuleActivity.this, "联系客服\n"+CommonUtil.trimStr(app_tel), "取消", "呼叫");
                        dialog.setListener(new CustomDialog.DialogClickListener() {
                            @Override
                            public void onSure() {
                                // ACTION_CALL starts the call directly instead of opening the
                                // dialer, which Android allows only with the CALL_PHONE
                                // permission.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CommonUtil.trimStr(app_tel)));
                                startActivity(intent);
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no login data is present. Otherwise it asks for confirmation before
     * calling the server.
     */
    private void logout(){
        if(UserInfoManager.getInstance().getLoginData()!=null){
            final CustomDialog dialog = new CustomDialog(this, "确定要退出吗？", "取消", "确定");
            dialog.setListener(new CustomDialog.DialogClickListener() {

                @Override
                public void onSure() {
                    // The dialog is final so the listener can dismiss it before the progress
                    // dialog appears.
                    dialog.dismiss();
                    showProgressDialog();
                    UidBean uidBean = new UidBean();
                    uidBean.uid = loginData.id;
                    UserInfoManager.getInstance().logout(uidBean, new CommonCallback<Model>() {
                        @Override public void onResult(boolean isSuccess, Model model) {
                            // The progress dialog is dismissed before the branch, so both success
                            // and failure close it.
                            dismissDialog();
                            if(isSuccess){
                                // Writes "0" under isLogin in the "test" preferences file; commit
                                // writes synchronously before the screen changes.
                                SharedPreferences mySharedPreferences = getSharedPreferences("test",
                                        MODE_PRIVATE);
                                // 实例化SharedPreferences.Editor对象
                                SharedPreferences.Editor editor = mySharedPreferences.edit();
                                // 将登录标志位设置为未登录
                                editor.putString("isLogin", "0");
                                // 提交
                                editor.commit();
                                // Clears the shared login data, so getLoginData returns null from
                                // here on.
                                UserInfoManager.getInstance().setLoginData(null);
                                Intent intent = new Intent( getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                // Finishing removes this screen, so back from LoginActivity does
                                // not return to it.
                                finish();
                            } else {
                                // Concatenating with "" turns msg into a String, and a null msg
                                // shows as "null".
                                ToastUtils.toastshort("" + model.msg);
                            }
                        }
                    });


                }

                @Override
                public void onCancle() {

                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Runs on every return to the screen, so the profile and both badges are fetched again.
     */
    @Override protected void onResume() {
        super.onResume();
        showData();
        getOrderNum();
    }

    /**
     * Works only when login data is present. The chosen target type is stored in the bean and also
     * passed on to ExcuShareUtils, together with the given activity. A code of 200 shows a success
     * toast, and any other code is written to the log with the share message.
     */
    public void showShareDialog(final Activity activity, final String class_id, final String share_id) {
        if(UserInfoManager.getInstance().getLoginData()!=null){
            CustomShareDialog dialog = new CustomShareDialog(this);

            dialog.setListener(new CustomShareDialog.DialogClickListener(){
                @Override
                public void onSure(final String type) {
                    ShareContentBean shareContentBean = new ShareContentBean();
                    shareContentBean.uid = loginData.id;
                    shareContentBean.class_id = class_id;
                    shareContentBean.share_id = share_id;
                    shareContentBean.share_target = type;
                    ExcuShareUtils.queryShareContent(activity, shareContentBean,type, new SocializeListeners.SnsPostListener() {
                        @Override
                        public void onStart() {
                            ToastUtils.toastshort("开始分享");
                        }
                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int code, SocializeEntity socializeEntity) {
                            if (code == 200) {
                                ToastUtils.toastshort("分享成功");
                            } else {
                                LogUtils.e("Share", "分享失败：" + code + " msg:" + socializeEntity.getShareMsg());
                            }
                        }
                    });


                }

                @Override
                public void onCancle() {

                }
            });
            dialog.show();

        }

    }


}

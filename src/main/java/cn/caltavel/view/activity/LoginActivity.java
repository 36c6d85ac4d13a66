/*
 * Login form for coaches. initView shows the counts cached by HeadHomeActivity. Tapping login
 * shows a progress dialog and calls toLogin, which checks both fields and sends a LoginBean with
 * the coach class id and the stored device token. Only a successful reply whose class_id matches
 * stores the login flag and login data, then opens OrderModuleActivity and closes this screen. The
 * input fields are cleared whenever the activity pauses.
 */
package cn.caltavel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.bean.LoginBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.LoginVo;
import cn.caltavel.common.AppConKey;
import cn.caltavel.common.SharePreKey;
import cn.caltavel.util.SharePreUtils;
import cn.caltavel.util.ToastUtils;

public class LoginActivity extends BaseActivity {

    private TextView tv_studyNum, tv_coachNum, tv_denglu, tv_forget, tv_right;
    private EditText et_userName, et_passWord;

    @Override
    protected View createBarView()
    {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected int createContentView()
    {
        return R.layout.ac_login_layout;
    }

    @Override
    protected void initView()
    {
        tv_studyNum = (TextView) findViewById(R.id.tv_studyNum);
        tv_coachNum = (TextView) findViewById(R.id.tv_coachNum);

        et_userName = (EditText) findViewById(R.id.et_userName);
        et_passWord = (EditText) findViewById(R.id.et_passWord);
        tv_denglu = (TextView) findViewById(R.id.tv_denglu);
        tv_forget = (TextView) findViewById(R.id.tv_forget);

        tv_right = (TextView) findViewById(R.id.tv_right_text);
        tvTitle.setText("登录");
        tv_right.setText("取消");
        // These are the strings saved by HeadHomeActivity.loadAppCount. Until a fetch has
        // succeeded, whatever SharePreUtils returns for a missing key is shown.
        tv_coachNum.setText(SharePreUtils.getString(SharePreKey.COUNT_JIAOLIAN));
        tv_studyNum.setText(SharePreUtils.getString(SharePreKey.COUNT_STUDENT));
    }

    @Override
    protected void loadData() {

    }

    /**
     * Clearing in onPause empties both fields whenever the user leaves, for example to
     * ForgetPwdActivity or the background, so they are blank on return.
     */
    @Override protected void onPause() {
        super.onPause();
        et_userName.setText("");
        et_passWord.setText("");
    }

    @Override
    protected void setListener()
    {
        tv_denglu.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v == tv_denglu)
        {
            // The dialog opens before toLogin. Both of its paths close it: the empty-input branch
            // at once, the network branch in the callback.
            showProgressDialog();

            toLogin();

        }
        else if (v == tv_forget)
        {

            Intent intent=new Intent(this,ForgetPwdActivity.class);
            startActivity(intent);

        }else if(v==ivBack){
            onBackPressed();
        }else if(v==tv_right){
            onBackPressed();
        }
    }

    private void toLogin(){
        // Both values are trimmed before the check, so input of only spaces counts as empty.
        if(!et_userName.getText().toString().trim().isEmpty()&&!et_passWord.getText().toString().trim().isEmpty()){
            LoginBean loginBean=new LoginBean();
            loginBean.class_id=AppConKey.USERTYPE;//2为教练登录
            loginBean.account=et_userName.getText().toString().trim();
            loginBean.password=et_passWord.getText().toString().trim();
            // The device token stored under DEVICE_TOKENS is sent with the credentials.
            loginBean.device_tokens=SharePreUtils.getString(SharePreKey.DEVICE_TOKENS);
            UserInfoManager.getInstance().login(loginBean,new CommonCallback<LoginVo>() {
                @Override
                public void onResult(boolean isSuccess,LoginVo loginVo) {
                    // Closed first, so the dialog goes away whatever the outcome.
                    dismissDialog();
                    if(isSuccess){
                        // A successful reply still has to name the coach class. Other accounts get
                        // a toast, stay on this screen and nothing is saved.
                        if(loginVo.data.class_id.equals(AppConKey.USERTYPE)){
                            ToastUtils.toastshort("登录成功");
                            // Writes isLogin = 1 into the private preferences file "test"; commit
                            // writes it synchronously.
                            SharedPreferences mySharedPreferences= getSharedPreferences("test",
                                    Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mySharedPreferences.edit();
                            editor.putString("isLogin","1");
                            editor.commit();
                            // Login data must be set before OrderModuleActivity opens. Screens
                            // such as IncomeActivity and LessonsActivity read getLoginData when
                            // they are constructed.
                            UserInfoManager.getInstance().setLoginData(loginVo.data);
                            Intent intent=new Intent(LoginActivity.this,OrderModuleActivity.class);
                            startActivity(intent);
                            // Finishing removes the login screen, so going back from the order
                            // screen does not return here.
                            finish();
                        }else {
                            ToastUtils.toastshort("您不是教练!");

                        }
                    }else {
                        ToastUtils.toastshort(loginVo.msg+"");
                    }
                }
            });
        }else {
            dismissDialog();
            ToastUtils.toastshort("输入不能为空!");
        }

    }

}

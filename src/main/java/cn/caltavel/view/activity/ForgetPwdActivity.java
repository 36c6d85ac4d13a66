/*
 * First step of password recovery. The user enters a mobile number, requests a verification code,
 * types the code and submits both for the server to check. getMyCode validates the number,
 * requests a code and, on success, starts a 60-second countdown that keeps the code button
 * disabled until it finishes. getRightCodeFor sends the number and code, and if the server accepts
 * them it opens AlterPwdActivity with both as extras for the reset request. The timer is a field
 * shared by the request callback and onDestroy, which cancels it.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.bean.PhoneCheckBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.Model;
import cn.caltavel.common.IntentKey;
import cn.caltavel.util.ToastUtils;
import cn.caltavel.util.ValidatorUtils;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends BaseActivity {

    /**
     * et_name holds the phone number, which also serves as the account.
     */
    private EditText et_name;
    /**
     * The code field is declared as TextView and is only read as text.
     */
    private TextView et_num;
    private TextView tv_code;
    private TextView tv_sure;

    @Override
    protected int createContentView() {
        return R.layout.ac_forget_pwd_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_num = (TextView) findViewById(R.id.et_num);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_sure = (TextView) findViewById(R.id.tv_sure);

        tvTitle.setText("忘记密码");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

        tv_code.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_code) {
            getMyCode();
        } else if (v == tv_sure) {
            // Both fields must be non-empty after trimming; unlike getMyCode, no phone format
            // check is done here.
            if (!"".equals(et_name.getText().toString().trim()) && !"".equals(et_num.getText().toString().trim())) {
                getRightCodeFor();
            } else {
                ToastUtils.toastshort("输入不能为空!");
            }
        } else if (v == ivBack) {
            onBackPressed();

        }
    }


    /**
     *判断验证码是否正确
     */
    private void getRightCodeFor(){
        PhoneCheckBean phoneCheckBean=new PhoneCheckBean();
        phoneCheckBean.account=et_name.getText().toString().trim();
        // The same two values are passed on as extras that AlterPwdActivity puts into its update
        // request.
        phoneCheckBean.verifye_code=et_num.getText().toString().trim();
        UserInfoManager.getInstance().getRightCode(phoneCheckBean, new CommonCallback<Model>() {
            @Override
            public void onResult(boolean isSuccess, Model model) {
                if(isSuccess){
                    // This activity is not finished, so pressing back on the reset screen returns
                    // here.
                    Intent intent=new Intent(ForgetPwdActivity.this,AlterPwdActivity.class);
                    // The fields are read again when the callback runs, so any edit made while the
                    // request was pending is what gets passed on.
                    intent.putExtra(IntentKey.USER_NAME_TAG,et_name.getText().toString().trim());
                    intent.putExtra(IntentKey.USER_CODE_TAG,et_num.getText().toString().trim());
                    startActivity(intent);
                }else {
                    ToastUtils.toastshort(""+model.msg);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getMyCode() {

        if (checkPhoneNum()) {
            PhoneCheckBean phoneCheckBean = new PhoneCheckBean();
            // The code request sends the number as phone, while the check request sends it as
            // account.
            phoneCheckBean.phone = et_name.getText().toString().trim();

            UserInfoManager.getInstance().getCheckCode(phoneCheckBean, new CommonCallback<Model>() {
                @Override
                public void onResult(boolean isSuccess, Model model) {
                    if (isSuccess) {
                        ToastUtils.toastshort("验证码已发送");
                        // The countdown and the disabled button start only after a confirmed send;
                        // a failed send leaves the button enabled for a retry.
                        countDownTimer.start();
                        tv_code.setEnabled(false);
                    } else {
                        ToastUtils.toastshort("" + model.msg);
                    }
                }
            });

        }

    }

    /**
     * Returns false after a toast and after moving focus to the number field when ValidatorUtils
     * rejects the trimmed number.
     */
    private boolean checkPhoneNum() {
        if (!ValidatorUtils.isMobile(et_name.getText().toString().trim())) {
            ToastUtils.toastshort("您的手机号不对哦");
            et_name.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Runs 60000 ms in total with a tick every 1000 ms. onTick shows whole seconds left, so 59500
     * ms displays 59. onFinish enables the button again and restores its label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_code != null) {
                tv_code.setText("获取验证码(" + millisUntilFinished / 1000L+")");
            }
        }

        @Override
        public void onFinish() {
            if (tv_code != null) {
                tv_code.setEnabled(true);
                tv_code.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later tick or finish touches the views of this
        // screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}

/*
 * Second step of password recovery: takes a new password typed twice and, when both entries are
 * non-empty and match, submits it together with the account and verification code carried in the
 * launching Intent. The launching screen must supply the USER_NAME_TAG and USER_CODE_TAG extras,
 * because commit reads them only at submit time. Two checkboxes toggle whether each field shows
 * its text, and the confirm button reaches commit through the onClick that BaseActivity registers.
 * On server success the user goes to the login screen and this activity finishes; on failure the
 * server message is shown and the form stays.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.bean.UpdatePwdBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.Model;
import cn.caltavel.common.IntentKey;
import cn.caltavel.util.ToastUtils;

/**
 * 忘记密码——修改密码
 */
public class AlterPwdActivity extends BaseActivity {


    /**
     * et_name holds the first password entry and et_num the repeat; commit compares the two.
     */
    private EditText et_name;
    private EditText et_num;
    private TextView tv_sure;
    /**
     * Visibility toggles: iv_1 controls et_name and iv_2 controls et_num.
     */
    private CheckBox iv_1;
    private CheckBox iv_2;

    @Override
    protected int createContentView() {
        return R.layout.ac_alter_pwd_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        // tvTitle is looked up by BaseActivity.initCommonView before initView runs, and stays null
        // if no view with R.id.tv_title was found.
        tvTitle.setText("修改登录密码");
        et_name = (EditText) findViewById(R.id.et_name);
        et_num = (EditText) findViewById(R.id.et_num);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        iv_1 = (CheckBox) findViewById(R.id.iv_1);
        iv_2 = (CheckBox) findViewById(R.id.iv_2);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        tv_sure.setOnClickListener(this);
        // setInputType replaces the whole input type, so the hidden branch sets both the text
        // class and the password variation.
        iv_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 显示密码
                    et_name.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 隐藏密码
                    et_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
            }
        });
        iv_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 显示密码
                    et_num.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 隐藏密码
                    et_num.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
            }
        });

    }

    /**
     * Handles the back icon, which BaseActivity wires to this listener, and the confirm button
     * wired in setListener.
     */
    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            onBackPressed();
        } else if (v == tv_sure) {


            commit();

        }
    }

    //提交修改
    private void commit() {
        //判断两次输入的是否一致
        String name = et_name.getText().toString().trim();
        String num1 = et_num.getText().toString().trim();

        // Both the empty test and the match use the trimmed values, and the new password is the
        // entry after trimming.
        if(name!=null&&!name.isEmpty()){
            // A mismatch of the trimmed entries, for example "abc" against "abd", ends at the
            // mismatch toast and sends no request.
            if(name.equals(num1)){
                // A missing extra gives null for that field in the bean.
                final Intent intent=getIntent();

                UpdatePwdBean updatePwdBean=new UpdatePwdBean();
                updatePwdBean.account=intent.getStringExtra(IntentKey.USER_NAME_TAG);
                updatePwdBean.verifye_code=intent.getStringExtra(IntentKey.USER_CODE_TAG);
                // The password is read again from et_num; at this point it equals the first entry.
                updatePwdBean.password=et_num.getText().toString().trim();
                UserInfoManager.getInstance().updatePwd(updatePwdBean, new CommonCallback<Model>() {
                    @Override
                    public void onResult(boolean isSuccess, Model model) {
                        // Both branches toast the server's msg; the string concatenation shows a
                        // null msg as the text "null".
                        if(isSuccess){
                            ToastUtils.toastshort(""+model.msg);
                            Intent intent2=new Intent(AlterPwdActivity.this,LoginActivity.class);
                            startActivity(intent2);
                            // Finishing after starting the login screen removes this form from the
                            // back stack.
                            AlterPwdActivity.this.finish();
                        }else {
                            ToastUtils.toastshort(""+model.msg);
                        }
                    }
                });

            }else {
                ToastUtils.toastshort("两次输入的密码不一致！");
            }

        }else {
            ToastUtils.toastshort("密码不能为空！");
        }

    }


}

/*
 * Shows the forgot-password layout with name and number fields and two buttons. tv_code and
 * tv_sure get this activity as their click listener. Tapping tv_sure opens AlterPwdActivity and
 * puts no field values into the intent.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.caltavel.R;

public class OperationActivity extends BaseActivity {

    private EditText et_name;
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
        // Clicks are told apart by comparing view references, with the back icon checked last.
        if (v == tv_code) {

        } else if (v == tv_sure) {
            Intent intent = new Intent(this, AlterPwdActivity.class);
            startActivity(intent);

        } else if (v == ivBack) {
            onBackPressed();
        }
    }
}

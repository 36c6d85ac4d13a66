/*
 * Shows the about screen: a customer-service phone number read from shared preferences under
 * ESQ_TEL, a row that calls it after a confirmation dialog, and a row that opens WebShowActivity
 * on a fixed site address. The number is read once in loadData and kept in the tel field for the
 * dialog and the dial intent.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.common.IntentKey;
import cn.caltavel.common.SharePreKey;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.util.SharePreUtils;
import cn.caltavel.view.customview.CustomDialog;

public class PingtaiActivity extends BaseActivity {
    private RelativeLayout rl_tel;
    private TextView tv_tel;
    private String tel;
    private LinearLayout ll_offici;

    @Override
    protected int createContentView() {
        return R.layout.ac_pingtai_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        tvTitle.setText("关于虫虫");
        rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        ll_offici = (LinearLayout) findViewById(R.id.ll_offici);
    }

    @Override
    protected void loadData() {
        tel = SharePreUtils.getString(SharePreKey.ESQ_TEL);
        // The label shows the stored value as it is, while the dialog text and the tel: URI both
        // pass it through CommonUtil.trimStr first.
        tv_tel.setText(tel);
    }

    @Override
    protected void setListener() {
        rl_tel.setOnClickListener(this);
        ll_offici.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            onBackPressed();
        } else if (v == rl_tel) {
            showCallDialog();
        } else if (v == ll_offici) {
            Intent intent = new Intent(this, WebShowActivity.class);
            // WebShowActivity receives the page address through the WEB_VIEW_URL extra.
            intent.putExtra(IntentKey.WEB_VIEW_URL, "http://official-site.example");
            startActivity(intent);
        }
    }

    private void showCallDialog() {
        CustomDialog dialog = new CustomDialog(this, "联系客服\n" + CommonUtil.trimStr(tel), "取消", "呼叫");
        dialog.setListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onSure() {
                // ACTION_CALL places the call immediately instead of opening the dialer, and
                // Android allows this only when the app holds the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CommonUtil.trimStr(tel)));
                startActivity(intent);
            }

            @Override
            public void onCancle() {

            }
        });
        dialog.show();
    }
}

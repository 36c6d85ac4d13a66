/*
 * Screen that sets its title bar to a QR-code scanning prompt over ac_twocode_layout; it loads no
 * data, adds no listeners, and only the back image does anything, closing the screen.
 */
package cn.caltavel.view.activity;

import android.view.View;

import cn.caltavel.R;

public class TwoCodeActivity extends BaseActivity {

    @Override
    protected int createContentView() {
        return R.layout.ac_twocode_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        tvTitle.setText("扫描二维码");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            onBackPressed();
        }
    }
}

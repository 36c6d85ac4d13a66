/*
 * Settings screen that shows the app's cache size, clears the cache after a confirmation dialog,
 * and opens TwoCodeActivity from another row. refreshCacheSize asks SDCardUtils for the current
 * size and writes it to the label. It runs from loadData and again right after a clear, so the
 * label matches the storage state.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.util.SDCardUtils;
import cn.caltavel.util.ToastUtils;
import cn.caltavel.view.customview.CustomDialog;

public class SettingActivity extends BaseActivity {
    private RelativeLayout ll_clear;
    private RelativeLayout rl_weichat;
    private TextView tvCacheSize;

    @Override
    protected int createContentView() {
        return R.layout.ac_setting_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        tvTitle.setText("系统设置");
        ll_clear = (RelativeLayout) findViewById(R.id.ll_clear);
        rl_weichat = (RelativeLayout) findViewById(R.id.rl_weichat);
        tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
    }

    @Override
    protected void loadData() {
        refreshCacheSize();
    }

    @Override
    protected void setListener() {
        ll_clear.setOnClickListener(this);
        rl_weichat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            onBackPressed();
        } else if (v == ll_clear) {
            cleanCache();
        } else if (v == rl_weichat) {
            Intent intent = new Intent(this, TwoCodeActivity.class);
            startActivity(intent);
        }
    }

    private void cleanCache() {
        CustomDialog dialog = new CustomDialog(this, "缓存可以减少流量开销\n亲， 确定要清除？", "取消", "清除");
        dialog.setListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onSure() {
                showProgressDialog();
                // The clear runs synchronously on the UI thread between showing and dismissing the
                // progress dialog, so the refresh that follows sees the emptied cache.
                SDCardUtils.clearAllCache(SettingActivity.this);
                refreshCacheSize();
                dismissDialog();
                ToastUtils.toastshort("清除成功");
            }

            @Override
            public void onCancle() {

            }
        });
        dialog.show();
    }

    /**
     * 刷新缓存显示
     */
    private void refreshCacheSize() {
        try {
            String cacheSize = SDCardUtils.getTotalCacheSize(this);
            // An empty result leaves the previous text in place; any exception is only printed,
            // and the label also keeps its old value.
            if (!TextUtils.isEmpty(cacheSize)) {
                tvCacheSize.setText(cacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

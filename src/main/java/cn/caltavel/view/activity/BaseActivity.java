/*
 * Shared base for the app's screens. onCreate runs a fixed template: register with App, build a
 * custom action bar from createBarView, set the content layout, find the common back and title
 * views, then call initView, loadData and setListener in that order. Subclasses must therefore
 * find their views in initView before loadData or setListener use them. Each instance gets a tag;
 * onDestroy broadcasts a cancel for requests filed under that tag and removes the instance from
 * App. The class also provides a lazily built progress dialog, a network check with a toast, a
 * login redirect and a receiver that forwards connectivity changes to netStateChange.
 */
package cn.caltavel.view.activity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.common.ActionConstant;
import cn.caltavel.common.IntentKey;
import cn.caltavel.util.ConnectUtils;
import cn.caltavel.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity基类，Activity需要继承该Activity
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set by initCommonView only when those ids are found; otherwise they stay null.
     */
    protected ImageView ivBack;
    protected TextView tvTitle;
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private ProgressDialog progressDialog;

    //Activity的唯一标示
    public String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.putActivity(this);
        // Clears the decor view's background drawable, so only the layouts' own backgrounds are
        // drawn.
        getWindow().getDecorView().setBackgroundDrawable(null);
        // The class name plus the calling thread's CPU time in milliseconds, for example
        // "LoginActivity1234"; onDestroy passes it to cancleReq.
        tag = getClass().getSimpleName() + SystemClock.currentThreadTimeMillis();
        // The action bar is built before setContentView and initView, so a subclass's
        // createBarView runs before its initView and cannot rely on fields set there.
        setActionBar();
        setContentView(createContentView());
        // Must follow setContentView because it searches the inflated views.
        initCommonView();
        initView();
        loadData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The cancel for this activity's tagged requests is broadcast before the activity leaves
        // App and before super.onDestroy.
        cancleReq(new ArrayList<String>(Arrays.asList(tag)));
        App.removeActivity(BaseActivity.this);
        super.onDestroy();
    }

    /**
     * Builds the dialog once, with outside-touch cancelling turned off, and shows it on every
     * call; dismissDialog closes it.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在处理...");
        }
        progressDialog.show();
    }

    /**
     * Uses cancel rather than dismiss; a call before any show does nothing.
     */
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * getActionBar returns null when the theme has no action bar; createBarView is then never
     * called and no custom bar is shown.
     */
    private void setActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(createBarView(), new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        }
    }

    /**
     * 子类需要重写该方法设置自定义的actionBar
     */
    protected View createBarView() {
        return null;
    }

    /**
     * Each id is looked up twice. Because the back icon gets this activity as its click listener,
     * subclasses must handle ivBack in their onClick.
     */
    private void initCommonView() {
        if (findViewById(R.id.iv_left_img) != null) {
            ivBack = (ImageView) findViewById(R.id.iv_left_img);
            ivBack.setOnClickListener(this);
        }
        if (findViewById(R.id.tv_title) != null) {
            tvTitle = (TextView) findViewById(R.id.tv_title);
        }
    }





    protected abstract void initView();

    protected abstract void loadData();

    protected abstract void setListener();

    /**
     * 子类需要重写该方法设置主内容view
     */
    protected abstract int createContentView();

    /**
     * Sends a local broadcast carrying the tag list under CANCLE_NET_REQUEST_TAG; a null or empty
     * list sends nothing. The actual cancelling is left to whatever receives
     * CANCLE_REQUEST_ACTION.
     */
    protected void cancleReq(ArrayList<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }

        Intent intent = new Intent(ActionConstant.CANCLE_REQUEST_ACTION);
        intent.putStringArrayListExtra(IntentKey.CANCLE_NET_REQUEST_TAG, tags);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 调到登录界面
     *
     * @param requestCode 登录完要返回的界面
     */
    public void gotoLogin(int requestCode) {
        // Started for a result, so the caller's onActivityResult receives requestCode when the
        // login screen returns.
        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 判断网络是否正常
     *
     * @return 返回true表示网络是通的，否则不通
     */
    public boolean isNetConnected() {
        // On no connection it toasts a network error and returns false, so callers can simply
        // return.
        if (!ConnectUtils.isConnected()) {
            ToastUtils.toastshort("网络异常，请检查连接设置");
            return false;
        }
        return true;
    }

    /**
     * 网络改变时通知子类
     *
     * @param netState true ：表示网络连接;
     *                 false：表示网络断开;
     */
    protected void netStateChange(boolean netState) {

    }

    /**
     * Inner receiver bound to its enclosing activity; nothing in this class registers it. It
     * reacts only to CONNECTIVITY_ACTION, calling netStateChange(true) when an active network
     * exists and is available and false otherwise, including when there is no active network.
     */
    public class NetWorkReceiver extends BroadcastReceiver {
        private ConnectivityManager connectivityManager;
        private NetworkInfo networkInfo;


        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isAvailable()) {
                    netStateChange(true);
                } else {
                    netStateChange(false);
                }
            }
        }

    }
}

/*
 * Shows the page at the address in the WEB_VIEW_URL intent extra, in a WebView that runs
 * JavaScript, fits the page to the screen width and allows zooming. loadData picks the bar title
 * by exact string matches against four fixed addresses and UrlConstant.APP_DOWN_URL; any other
 * address gets a generic message-detail title. Every branch loads the same URL with the same
 * settings, so only the title differs.
 */
package cn.caltavel.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.caltavel.R;
import cn.caltavel.common.IntentKey;
import cn.caltavel.common.UrlConstant;

public class WebShowActivity extends BaseActivity {


    private WebView wvInfoCotnent;
    private String url;

    @Override
    protected int createContentView() {
        return R.layout.web_infor_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        wvInfoCotnent = (WebView) findViewById(R.id.wv_information);
    }

    @Override
    protected void loadData() {
        url = getIntent().getStringExtra(IntentKey.WEB_VIEW_URL);
        // These are exact equals checks. An address that differs in any character, such as a
        // trailing slash or another scheme, falls through to the generic title.
        if (url.equals("http://www.drivingschool.example/Store/Html/information_html/npttYw==")){
            tvTitle.setText("教练注册协议");
            loadWebPage(url);
        }else if (url.equals("http://www.drivingapp.example/Store/Html/information_html/npttZQ==")){
            tvTitle.setText("教练申请操作流程");
            loadWebPage(url);
        }else if (url.equals("http://www.drivingschool.example/Store/Html/information_html/npttZg==")){
            tvTitle.setText("教练手册");
            loadWebPage(url);
        }else if (url.equals("http://official-site.example")){
            tvTitle.setText("蓝鲸学车");
            loadWebPage(url);
        } else if (url.equals(UrlConstant.APP_DOWN_URL)){
            tvTitle.setText("蓝鲸教练下载地址");
            loadWebPage(url);
        } else{
            tvTitle.setText("消息详情");
            loadWebPage(url);
        }
    }

    /**
     * Applies the same WebView setup on every load: JavaScript on, wide viewport with overview
     * mode to fit the screen width, and pinch zoom with built-in controls.
     */
    private void loadWebPage(String url) {
        wvInfoCotnent.getSettings().setJavaScriptEnabled(true);
        wvInfoCotnent.loadUrl(url);
        wvInfoCotnent.setWebViewClient(new MyWebClient());
        wvInfoCotnent.getSettings().setLoadWithOverviewMode(true);
        wvInfoCotnent.getSettings().setUseWideViewPort(true);
        wvInfoCotnent.getSettings().setSupportZoom(true);
        wvInfoCotnent.getSettings().setBuiltInZoomControls(true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        if (ivBack == v) {
            onBackPressed();
        }
    }

    /**
     * Returns true after loading the address itself, so links tapped in the page open in this
     * WebView instead of being handed to another app.
     */
    private class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}

/*
 * Shows a page from the address passed in the PERSON_BRI_URL intent extra, under a fixed title.
 * The WebView runs JavaScript, fits the page to the screen width, and allows zooming. MyWebClient
 * keeps links tapped inside the page in this same WebView.
 */
package cn.caltavel.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.caltavel.R;
import cn.caltavel.common.IntentKey;

public class WebShow1Activity extends BaseActivity {


    private WebView wvInfoCotnent;
    private String url;

    @Override
    protected int createContentView() {
        return R.layout.web_infor1_layout;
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
        tvTitle.setText("个人简介");
        // The address comes only from the intent, so the caller must put PERSON_BRI_URL in the
        // extras.
        url = getIntent().getStringExtra(IntentKey.PERSON_BRI_URL);
        loadWebPage(url);

    }

    private void loadWebPage(String url) {
        wvInfoCotnent.getSettings().setJavaScriptEnabled(true);
        wvInfoCotnent.loadUrl(url);
        wvInfoCotnent.setWebViewClient(new MyWebClient());
        // Overview mode together with the wide viewport zooms the page out to fit the screen
        // width; the two zoom settings allow pinch zoom with the built-in controls.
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
     * Loads each requested address in this same view and returns true, which tells the WebView the
     * host has handled the navigation, so nothing is handed to another app.
     */
    private class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}

/*
 * Checks that both web-page activities set their title and load the given URL into their WebView.
 * The cases are the flow page reached from the home screen's tv_flow link, a message-detail URL,
 * and WebShow1Activity's personal-introduction page, which reads a different extra key.
 */
package cn.caltavel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebShowActivityTest extends AppTestBase {

    @Test
    public void titleFollowsTheUrlAndThePageLoads() {
        HeadHomeActivity home = start(HeadHomeActivity.class);
        click(home, R.id.tv_flow);
        // The intent the click actually fired is reused, so the flow URL is whatever the home
        // screen put in its extra, not a literal here.
        Intent flow = shadowOf(home).getNextStartedActivity();
        WebShowActivity a = start(WebShowActivity.class, flow);
        assertPage(a, "教练申请操作流程", flow.getStringExtra("web_view_url"));
        String message = "http://backend.example/Store/Html/message/3";
        // Same extra key with a different URL gives a different title, so the title depends on the
        // URL.
        a = start(WebShowActivity.class, new Intent().putExtra("web_view_url", message));
        assertPage(a, "消息详情", message);
    }

    @Test
    public void personalIntroPage() {
        String intro = "http://www.train.example/Store/Html/information_html/npttZg==";
        WebShow1Activity a = start(WebShow1Activity.class, new Intent().putExtra("person_bri_url", intro));
        assertPage(a, "个人简介", intro);
    }

    private static void assertPage(Activity a, String title, String url) {
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // getLastLoadedUrl is the Robolectric shadow's record of the last loadUrl call; no page is
        // fetched.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wv_information)).getLastLoadedUrl());
    }
}

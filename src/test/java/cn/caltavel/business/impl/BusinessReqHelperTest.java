package cn.caltavel.business.impl;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.caltavel.App;
import cn.caltavel.AppTestBase;
import cn.caltavel.backend.Backend;
import cn.caltavel.business.callback.BusinessReqCallBack;
import cn.caltavel.business.manager.FileManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.FileReqVo;
import cn.caltavel.business.vo.FileVo;
import cn.caltavel.view.activity.PingtaiActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Token refresh, cancel on close, and the answer without a network. */
public class BusinessReqHelperTest extends AppTestBase {

    private static final String SETTING = "https://backend.example/Store/Index/setting";

    /** Posts Index/setting with this token under this tag; the reply (or error) lands in replies[i]. */
    private static void post(String token, String tag, final Object[] replies, final int i) {
        Map<String, String> params = new HashMap<>(Collections.singletonMap("access_token", token));
        BusinessReqHelper.getInstance().businessPostReq(SETTING, tag, params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                replies[i] = jsonObject;
            }

            @Override
            public void onErrorResult(VolleyError volleyError) {
                replies[i] = volleyError;
            }
        });
    }

    @Test
    public void wrongTokenFetchesANewOneAndSendsTheRequestAgain() throws Exception {
        settle(); // App's own token request has come back
        Backend.get().forgetTokens();
        final String old = App.access_token;
        Object[] replies = new Object[3];
        post(old, null, replies, 0);
        waitFor(() -> replies[0] != null);
        assertEquals("success", ((JSONObject) replies[0]).getString("code"));
        assertNotEquals(old, App.access_token);
        // Sent with the old token, refused after the new one came (within the 10 s between fetches)
        post(old, null, replies, 1);
        waitFor(() -> replies[1] != null);
        assertEquals("success", ((JSONObject) replies[1]).getString("code"));
        // The new token refused too: no fetch within 10 s, so the caller hears of it
        Backend.get().forgetTokens();
        post(App.access_token, null, replies, 2);
        waitFor(() -> replies[2] != null);
        assertTrue(replies[2] instanceof AuthFailureError);
        // An upload is not sent again: the caller gets the refusal
        final FileReqVo[] upload = new FileReqVo[1];
        UserInfoManager.getInstance().updateHeadPortrait("1", null, picture(), (ok, vo) -> upload[0] = vo);
        waitFor(() -> upload[0] != null);
        assertEquals("access_token错误", upload[0].msg);
    }

    private static List<File> picture() throws Exception {
        File file = File.createTempFile("head", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return Collections.singletonList(file);
    }

    @Test
    public void closingAScreenCancelsItsRequests() throws Exception {
        // The stand-in answers one request at a time (Api.handle is synchronized): holding it keeps
        // the screen's request unanswered until the screen has closed.
        Field api = Backend.class.getDeclaredField("api");
        api.setAccessible(true);
        ActivityController<PingtaiActivity> screen = Robolectric.buildActivity(PingtaiActivity.class).setup();
        Object[] replies = new Object[2];
        synchronized (api.get(Backend.get())) {
            post("", screen.get().tag, replies, 0);
            post("", "other", replies, 1);
            screen.destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> replies[1] != null);
        settle();
        assertNull(replies[0]);
    }

    @Test
    public void withoutNetworkAnswersAtOnce() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Object[] replies = new Object[1];
        post("", null, replies, 0);
        JSONObject reply = (JSONObject) replies[0];
        assertEquals("error", reply.getString("code"));
        assertEquals("网络异常，请检查连接设置", reply.getString("msg"));
        FileVo[] upload = new FileVo[1];
        FileManager.getInstance().upLoad(null, picture(), (ok, vo) -> upload[0] = vo);
        assertEquals("网络异常，请检查连接设置", upload[0].msg);
    }
}

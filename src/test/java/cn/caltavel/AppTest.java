/*
 * Checks what app start does once Volley's replies reach the main looper: an access token is
 * fetched, a push device token is stored, a CancleReqReceiver is registered for
 * cancle_request_action with LocalBroadcastManager, and a playSound broadcast without a play extra
 * is sent.
 */
package cn.caltavel;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.caltavel.business.receiver.CancleReqReceiver;
import cn.caltavel.util.SharePreUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends AppTestBase {

    @Test
    public void startGetsTokenRegistersPushAndReceiverAndSendsPlaySound() {
        // App.onCreate 的回复要等主线程空转时才送到；token 是静态的，先清掉上一个测试留下的
        App.access_token = "";
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> !App.access_token.isEmpty());
        assertFalse(SharePreUtils.getString("device_tokens").isEmpty());
        // LocalBroadcastManager offers no public lookup, so its private map from action to
        // receiver records is read by reflection, and each record's receiver field is checked.
        Map<String, List<?>> actions = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app), "mActions");
        assertTrue(actions.get("cancle_request_action").stream()
                .anyMatch(r -> ReflectionHelpers.getField(r, "receiver") instanceof CancleReqReceiver));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "playSound".equals(i.getAction()) && !i.hasExtra("play")));
    }
}

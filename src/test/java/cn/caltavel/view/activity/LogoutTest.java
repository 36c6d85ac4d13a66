/*
 * Drives the home screen's logout through its confirm dialog, then checks each place the login
 * state lives: the screen that opens next, the stored isLogin flag, the device token the backend
 * holds for this coach, and the in-memory login data. The token is asserted non-empty before the
 * click, so its emptiness afterwards shows that logout cleared it rather than it never being set.
 */
package cn.caltavel.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;
import cn.caltavel.business.manager.UserInfoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OrderModuleActivity's logout (tv_denglu). */
public class LogoutTest extends AppTestBase {

    @Test
    public void confirmedLogoutOpensTheLogin() throws Exception {
        login(COACH, COACH_PWD);
        OrderModuleActivity activity = start(OrderModuleActivity.class);
        // Lets the home screen's start-up requests finish before the backend token is read.
        settle();
        assertFalse(Backend.get().user(COACH).optString("device_tokens").isEmpty());
        click(activity, R.id.tv_denglu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(dialog.findViewById(R.id.tv_sure).performClick());
        // The login screen is started after the logout request answers, so wait until it is queued
        // before taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", activity.getSharedPreferences("test", 0).getString("isLogin", ""));
        assertTrue(activity.isFinishing());
        // 推送不再发到这台设备
        assertEquals("", Backend.get().user(COACH).optString("device_tokens"));
        // the login data kept in memory is dropped
        Field kept = UserInfoManager.class.getDeclaredField("loginData");
        // loginData is private, so reflection opens it; a null value means the singleton no longer
        // holds the session.
        kept.setAccessible(true);
        assertNull(kept.get(UserInfoManager.getInstance()));
    }
}

package cn.caltavel.view.activity;

import android.content.Intent;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void coachLogsInAndOpensTheOrders() {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.et_userName, COACH);
        type(activity, R.id.et_passWord, COACH_PWD);
        click(activity, R.id.tv_denglu);
        waitForToast("登录成功");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderModuleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", activity.getSharedPreferences("test", 0).getString("isLogin", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.et_userName, COACH);
        type(activity, R.id.et_passWord, "bad");
        click(activity, R.id.tv_denglu);
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

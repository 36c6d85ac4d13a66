/*
 * Checks the coach login screen. A successful login opens the order module, marks login in the
 * preferences and closes the screen. A wrong password shows the server's text, and a non-coach
 * account is refused without marking login. Empty or blank fields are refused at once, and counts
 * cached earlier are shown.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.util.SharePreUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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
        // The "test" preferences file holds the isLogin flag, which is set to "1" once login
        // succeeds.
        assertEquals("1", activity.getSharedPreferences("test", 0).getString("isLogin", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.et_userName, COACH);
        type(activity, R.id.et_passWord, "bad");
        click(activity, R.id.tv_denglu);
        // The reply arrives later, so the test waits for any toast before reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showsTheCountsTheLauncherCached() {
        // Seeds the same keys HeadHomeActivity caches. The login screen shows them as soon as it
        // starts.
        SharePreUtils.putString("count_jiaolian", "7");
        SharePreUtils.putString("count_student", "30");
        LoginActivity activity = start(LoginActivity.class);
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_coachNum)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_studyNum)).getText().toString());
    }

    @Test
    public void nonCoachIsRefused() {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.et_userName, "13900000001");
        type(activity, R.id.et_passWord, "123456");
        click(activity, R.id.tv_denglu);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您不是教练!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // isLogin stays unset and reads back as the empty default.
        assertEquals("", activity.getSharedPreferences("test", 0).getString("isLogin", ""));
    }

    @Test
    public void emptyOrBlankFieldIsRefused() {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.et_passWord, COACH_PWD);
        click(activity, R.id.tv_denglu);
        assertEquals("输入不能为空!", ShadowToast.getTextOfLatestToast());
        // Clears the first toast, so the next assertion proves a second toast was shown rather
        // than re-reading the earlier one with the same text.
        ShadowToast.reset();
        type(activity, R.id.et_userName, COACH);
        // A password of only spaces counts as empty.
        type(activity, R.id.et_passWord, "  ");
        click(activity, R.id.tv_denglu);
        assertEquals("输入不能为空!", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Covers password recovery end to end. From login, the forget screen requests a code for COACH and
 * hands the phone and code to AlterPwdActivity. That screen sets a new password and returns to
 * login, where the new password then works. The other tests check each screen's refusals, and that
 * OperationActivity also opens AlterPwdActivity.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPwdActivityTest extends AppTestBase {

    @Test
    public void codeThenNewPasswordThenLogsInWithIt() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.et_name, COACH);
        // Requesting a code starts a countdown on the button. The main looper is advanced by hand
        // to step through it.
        click(forget, R.id.tv_code);
        waitForToast("验证码已发送");
        TextView getCode = forget.findViewById(R.id.tv_code);
        // After 59 seconds one second of the countdown remains, shown on the disabled button. One
        // more second restores the plain label and enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码(1)", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // This is the code the backend issued, so the forget screen's check passes.
        String code = Backend.get().lastCode(COACH);
        type(forget, R.id.et_num, code);
        click(forget, R.id.tv_sure);
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(AlterPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(COACH, next.getStringExtra("user_name_tag"));
        assertEquals(code, next.getStringExtra("user_code_tag"));

        AlterPwdActivity alter = start(AlterPwdActivity.class, next);
        type(alter, R.id.et_name, "abc123");
        type(alter, R.id.et_num, "abc123");
        click(alter, R.id.tv_sure);
        waitForToast("密码修改成功");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(alter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alter.isFinishing());
        // Logging in with the new password succeeds, so the change reached the backend.
        assertEquals(COACH, login(COACH, "abc123").account);
    }

    @Test
    public void forgetRefusesBadPhoneEmptyFieldAndWrongCode() {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.et_name, "1380000000");
        click(forget, R.id.tv_code);
        // A 10-digit phone is refused at once with a toast.
        assertEquals("您的手机号不对哦", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_name, COACH);
        click(forget, R.id.tv_sure);
        assertEquals("输入不能为空!", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_num, "000000");
        click(forget, R.id.tv_sure);
        waitForToast("验证码错误");
        // Neither refusal opens the next screen.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void alterRefusesMismatchAndEmpty() {
        // The alter screen can be started directly with the two extras the forget screen sends.
        Intent intent = new Intent().putExtra("user_name_tag", COACH).putExtra("user_code_tag", "000000");
        AlterPwdActivity alter = start(AlterPwdActivity.class, intent);
        type(alter, R.id.et_name, "abc123");
        type(alter, R.id.et_num, "abc124");
        click(alter, R.id.tv_sure);
        // A mismatch is reported even when both fields are non-empty. Two empty fields get their
        // own message.
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        type(alter, R.id.et_name, "");
        type(alter, R.id.et_num, "");
        click(alter, R.id.tv_sure);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(alter).getNextStartedActivity());
    }

    @Test
    public void operationScreenOpensAlterPwd() {
        OperationActivity operation = start(OperationActivity.class);
        click(operation, R.id.tv_sure);
        assertEquals(AlterPwdActivity.class.getName(),
                shadowOf(operation).getNextStartedActivity().getComponent().getClassName());
    }
}

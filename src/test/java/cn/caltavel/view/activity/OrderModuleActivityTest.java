/*
 * Exercises the coach's home screen: the profile header and badge counts loaded after login, the
 * update and incomplete-profile prompts, the double-back exit, and the slide-out menu whose nine
 * grid positions each start a screen, open a dialog or show a toast. Most tests start through
 * home, which logs in and waits until the header shows the expected name, so later checks read a
 * loaded profile. When a test needs a different server answer, it edits the backend state before
 * calling home, and each new home call reads that state afresh.
 */
package cn.caltavel.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;
import cn.caltavel.util.CustomShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderModuleActivityTest extends AppTestBase {

    @Test
    public void homeShowsTheProfileBadgesAndPrompts() throws Exception {
        // 服务器版本升到 3, 装的是 versionCode 2
        Backend.get().state().getJSONObject("versions").put("android_version_1", "3");
        OrderModuleActivity activity = home(COACH, COACH_PWD, "王建国");
        waitFor(() -> dialog(AppUpadeDialog.class, "发现新版本，是否立即更新？") != null);
        assertTrue(dialog(AppUpadeDialog.class, "发现新版本，是否立即更新？").findViewById(R.id.tv_sure).performClick());
        // Confirming the update opens a web address, not an in-app screen.
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        // Badge counts arrive with their own requests, so wait for both instead of reading them at
        // once.
        waitFor(() -> "3".equals(text(activity, R.id.tv_red1)) && "2".equals(text(activity, R.id.tv_red2)));
        assertEquals("男", text(activity, R.id.tv_xingbie));
        assertEquals("科目二", text(activity, R.id.tv_kemu));
        assertEquals("85", text(activity, R.id.tv_fenshu));
        assertEquals("320", text(activity, R.id.tv_hour));
        assertEquals("JL0001", text(activity, R.id.tv_bianhao));
        // 85/20 不整除, 再加半颗
        assertEquals(4.75f, ((RatingBar) activity.findViewById(R.id.rb_xing)).getRating(), 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_red1).getVisibility());

        // 没有头像: 去完善资料
        waitFor(() -> dialog(Dialog.class, "您未完善个人资料,请去完善个人资料!") != null);
        Dialog prompt = dialog(Dialog.class, "您未完善个人资料,请去完善个人资料!");
        assertTrue(prompt.findViewById(R.id.tv_sure).performClick());
        assertEquals(PersonActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 80 整除: 正好四颗
        Backend.get().user(COACH).put("count_score", "80");
        // A new screen is started so the changed score is fetched again; 80 / 20 = 4 leaves no
        // remainder, so no half star is added.
        OrderModuleActivity again = home(COACH, COACH_PWD, "王建国");
        waitFor(() -> ((RatingBar) again.findViewById(R.id.rb_xing)).getRating() == 4f);
        // 带小数的分: 4.275 再加半颗
        Backend.get().user(COACH).put("count_score", "85.5");
        OrderModuleActivity decimal = home(COACH, COACH_PWD, "王建国");
        waitFor(() -> "85.5".equals(text(decimal, R.id.tv_fenshu)));
        // 85.5 / 20 = 4.275, plus 0.5 is 4.775, which the bar reports as 4.8.
        assertEquals(4.8f, ((RatingBar) decimal.findViewById(R.id.rb_xing)).getRating(), 0.001f);
    }

    @Test
    public void profileWithoutSexOrScoreAndWithoutOrders() {
        // The second seeded account lacks sex, score and orders, so both badges hide, sex falls
        // back to 保密 and the rating stays 0.
        OrderModuleActivity activity = home("13800000002", "654321", "李明");
        waitFor(() -> activity.findViewById(R.id.rl_red1).getVisibility() == View.GONE
                && activity.findViewById(R.id.rl_red2).getVisibility() == View.GONE);
        assertEquals("保密", text(activity, R.id.tv_xingbie));
        assertEquals(0f, ((RatingBar) activity.findViewById(R.id.rb_xing)).getRating(), 0f);
        // 种子的版本就是装的版本
        settle();
        assertNull(dialog(AppUpadeDialog.class, "发现新版本，是否立即更新？"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        OrderModuleActivity activity = home(COACH, COACH_PWD, "王建国");
        // The same down event is sent twice in a row, well inside the two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("亲，再按一下就退出程序哦~~~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuTogglesAndEachOfItsNinePositionsActs() {
        OrderModuleActivity activity = home(COACH, COACH_PWD, "王建国");
        View menu = activity.findViewById(R.id.id_menu);
        // A positive scroll means the menu is closed; 0 means fully open.
        int closed = menu.getScrollX();
        assertTrue(closed > 0);
        click(activity, R.id.im_img);
        assertEquals(0, menu.getScrollX());
        click(activity, R.id.im_img);
        assertEquals(closed, menu.getScrollX());

        // The index is the grid position; null marks positions 3, 5 and 6, which open a dialog or
        // toast instead of a screen and are checked after the loop.
        Class<?>[] screens = {PeopleIncomeActivity.class, StudyWaitingActivity.class, MyStudentActivity.class, null,
                WebShowActivity.class, null, null, SettingActivity.class, PingtaiActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) {
                continue;
            }
            // Each item is clicked with the menu open, so reopen it if the previous item closed
            // it.
            if (menu.getScrollX() != 0) {
                click(activity, R.id.im_img);
            }
            item(activity, i);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // 0、1、2、7、8 打开页面后关上菜单，4 不关
            assertEquals(i == 4 ? 0 : closed, menu.getScrollX());
            if (i == 4) {
                // Starting the web screen with the same intent shows that it carries the manual's
                // title.
                assertEquals("教练手册", text(start(WebShowActivity.class, next), R.id.tv_title));
            }
        }
        // Position 3 opens the share dialog, 6 toasts the version, and 5 shows the
        // customer-service dialog only after its number is fetched, hence the wait.
        item(activity, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomShareDialog);
        item(activity, 6);
        assertEquals("V1.1.0", ShadowToast.getTextOfLatestToast());
        item(activity, 5);
        waitFor(() -> dialog(Dialog.class, "联系客服\n4008001234") != null);
    }

    private static OrderModuleActivity home(String account, String password, String name) {
        login(account, password);
        OrderModuleActivity activity = start(OrderModuleActivity.class);
        waitFor(() -> name.equals(text(activity, R.id.tv_name)));
        return activity;
    }

    private static void item(OrderModuleActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // The row view comes from the adapter rather than the laid-out grid; the position is
        // passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** 正在显示的、标题是 title 的 cls 弹窗 */
    private static Dialog dialog(Class<?> cls, String title) {
        // Scans every dialog shown so far, not just the latest, because several prompts can open
        // during start-up; returns null when none with this class and title is still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView tv = (TextView) d.findViewById(R.id.tv_title);
            if (cls.isInstance(d) && d.isShowing() && tv != null && title.equals(tv.getText().toString())) {
                return d;
            }
        }
        return null;
    }
}

/*
 * Covers two home-menu items: position 3's share dialog, tried once for each platform and once for
 * copying the link, and position 5's customer-service call. Each test starts from home, which
 * settles start-up, so the home screen's own dialogs are already out. The latest dialog is then
 * the one the menu opened.
 */
package cn.caltavel.view.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.backend.Backend;
import cn.caltavel.util.CustomShareDialog;
import cn.caltavel.util.SharePreUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's share and customer service items. */
public class ShareAndCallTest extends AppTestBase {

    /** The home screen after login, its own replies (and their dialogs) already in. */
    private static OrderModuleActivity home() {
        login(COACH, COACH_PWD);
        OrderModuleActivity activity = start(OrderModuleActivity.class);
        settle();
        return activity;
    }

    private static void menu(OrderModuleActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has opened or it has no tv_title, so it can be polled before
        // the dialog exists.
        TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_title);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void sharesToEachPlatformAndCopiesTheLink() throws Exception {
        OrderModuleActivity activity = home();
        for (int id : new int[]{R.id.tv_qq_friend, R.id.tv_qq_zone, R.id.tv_wechat, R.id.tv_friends, R.id.tv_sina}) {
            // Every platform answers with the same toast text, so earlier toasts are cleared to
            // make each wait depend on this click.
            ShadowToast.reset();
            // A new share dialog is opened for each platform.
            menu(activity, 3);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CustomShareDialog);
            assertTrue(dialog.findViewById(id).performClick());
            waitForToast("分享成功");
        }
        menu(activity, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy).performClick();
        waitForToast("复制成功");
        // The copied text must be the share link the backend serves.
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(Backend.get().state().getJSONObject("share").getString("http_url"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void callsCustomerService() {
        OrderModuleActivity activity = home();
        menu(activity, 5);
        // The number is fetched before the dialog shows, so wait on the title; the fetched number
        // is also saved under esq_tel, which the about screen reads.
        waitFor(() -> "联系客服\n4008001234".equals(dialogTitle()));
        assertEquals("4008001234", SharePreUtils.getString("esq_tel"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }
}

/*
 * Checks the about screen. The service number is read from shared preferences at start, so it is
 * stored before the screen opens. Tapping the number asks for confirmation and then places a call,
 * and the official-site row opens the web screen with its title.
 */
package cn.caltavel.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;
import cn.caltavel.util.SharePreUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** About: the saved service number, calling it, the official site. */
public class PingtaiActivityTest extends AppTestBase {

    @Test
    public void showsTheServiceNumberCallsItAndOpensTheSite() {
        SharePreUtils.putString("esq_tel", "4008001234");
        PingtaiActivity activity = start(PingtaiActivity.class);
        assertEquals("4008001234", ((TextView) activity.findViewById(R.id.tv_tel)).getText().toString());

        click(activity, R.id.rl_tel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("联系客服\n4008001234", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        // ACTION_CALL dials directly instead of opening the dialer, and the number travels as a
        // tel: uri.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        click(activity, R.id.ll_offici);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebShowActivity.class.getName(), site.getComponent().getClassName());
        // The title is checked by starting the web screen with the same intent.
        assertEquals("蓝鲸学车", text(start(WebShowActivity.class, site), R.id.tv_title));
    }
}

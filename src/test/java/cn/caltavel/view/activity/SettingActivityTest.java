/*
 * Checks the settings screen's cache line: a file of known size in the app cache dir is shown in
 * MB, confirming the clear deletes the file and resets the label, and the QR row opens the scan
 * screen.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.caltavel.AppTestBase;
import cn.caltavel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the cache size, clearing it, and the QR screen. */
public class SettingActivityTest extends AppTestBase {

    @Test
    public void showsTheCacheSizeClearsItAndOpensTheQrScreen() throws Exception {
        // Lets earlier start-up work finish before the cache file is written.
        settle();
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "pic.cache");
        // 1536 × 1024 = 1,572,864 bytes, which is 1.5 × 1,048,576, shown as 1.5MB.
        Files.write(cached.toPath(), new byte[1536 * 1024]);
        SettingActivity activity = start(SettingActivity.class);
        TextView size = (TextView) activity.findViewById(R.id.tvCacheSize);
        assertEquals("1.5MB", size.getText().toString());

        click(activity, R.id.ll_clear);
        // Nothing is cleared until the confirm button in the dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // An empty cache shows as 0.0Byte, so the size format keeps one decimal even at zero.
        assertEquals("0.0Byte", size.getText().toString());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        click(activity, R.id.rl_weichat);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwoCodeActivity.class.getName(), next.getComponent().getClassName());
        TwoCodeActivity qr = start(TwoCodeActivity.class, next);
        assertEquals("扫描二维码", ((TextView) qr.findViewById(R.id.tv_title)).getText().toString());
    }
}

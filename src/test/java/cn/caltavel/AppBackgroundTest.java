/*
 * Checks the app's background work under Robolectric: a push of type 101 plays the order sound and
 * a notification custom action stops it, the music service plays the sound once Backend has a new
 * order, and the default uncaught exception handler writes a log file and finishes the open
 * screen. The sound checks find ReceiverMusic among the registered receivers and read its
 * SoundPool by reflection. They mark the sound loaded and idle the main looper before they check
 * whether it played.
 */
package cn.caltavel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;

import cn.caltavel.backend.Backend;
import cn.caltavel.common.UrlConstant;
import cn.caltavel.util.UncaughtExceptionUtil;
import cn.caltavel.view.activity.OrderModuleActivity;
import cn.caltavel.view.activity.PingtaiActivity;
import cn.caltavel.view.activity.ReceiverMusic;
import cn.caltavel.view.activity.ServiceMusic;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work that runs behind the screens: push, new-order alert, crash log. */
public class AppBackgroundTest extends AppTestBase {

    /** The SoundPool ReceiverMusic made for the latest "playSound". */
    private static SoundPool soundPool() {
        // Returns the first ReceiverMusic found; a failed field lookup fails the test instead of
        // returning null.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            if (r instanceof ReceiverMusic) {
                try {
                    Field f = ReceiverMusic.class.getDeclaredField("soundPool");
                    f.setAccessible(true);
                    return (SoundPool) f.get(r);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("ReceiverMusic not registered");
    }

    private static boolean played(SoundPool pool) {
        return shadowOf(pool).wasResourcePlayed(R.raw.um_sound);
    }

    /** Tells the latest SoundPool that the sound has loaded. */
    private static boolean markSoundLoaded() {
        shadowOf(soundPool()).notifyResourceLoaded(R.raw.um_sound, true);
        // Idling lets the load callback, and any play it starts, run on the main looper before
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns true so it can be chained with && inside a waitFor condition.
        return true;
    }

    @Test
    public void push101PlaysTheSoundAndACustomActionStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent agent = PushAgent.getInstance(app);
        agent.getMessageHandler().dealWithNotificationMessage(app,
                new UMessage(new JSONObject().put("custom", "{\"push_type\":\"101\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(played(soundPool()));
        markSoundLoaded();
        assertTrue(played(soundPool()));

        agent.getNotificationClickHandler().dealWithCustomAction(app, new UMessage(new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        // Taken before time is advanced, so the check looks at the pool that was in use when the
        // stop came.
        SoundPool stopped = soundPool();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(played(stopped));
    }

    @Test
    public void newOrderPollPlaysTheSound() {
        login(COACH, COACH_PWD);
        start(OrderModuleActivity.class);
        // Robolectric only records the start, so the service is built and started by hand from
        // that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceMusic.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ServiceMusic.class, started).create().startCommand(0, 1);
        settle();
        assertFalse(played(soundPool()));

        Backend.get().addNewOrder(COACH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // markSoundLoaded is called on every try, because the pool may only be created after the
        // poll reply arrives.
        waitFor(() -> markSoundLoaded() && played(soundPool()));
    }

    @Test
    public void uncaughtExceptionWritesTheLogAndClosesTheScreens() throws Exception {
        // Writing the log needs external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PingtaiActivity activity = start(PingtaiActivity.class);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof UncaughtExceptionUtil);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File log = new File(UrlConstant.APP_SDCARD_URL + "/LOG/log.txt");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("boom"));
        // Besides writing the log, the handler finishes the open activity.
        assertTrue(activity.isFinishing());
    }
}

package ads.mediation;

import android.app.Activity;
import android.os.Looper;

import com.draretro.fun.SDKAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Timer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void applicationStartsAndSdkRunsOnAnActivity() throws Exception {
        // BaseApplication.onCreate has run AdContext.init
        assertFalse(AdContext.isDisabled());
        Backend backend = new Backend().put("config.json", "{\"params\":{\"k\":\"v\"}}").put("selfads.json", "[]");
        try {
            Backend.newProcess();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SDKAgent.onCreate(activity);
            SDKAgent.onResume(activity);
            // The config fetch is asynchronous; this waits until the online parameter has arrived.
            Backend.waitFor(() -> "v".equals(SDKAgent.getOnlineParam("k")));
            assertTrue("v".equals(SDKAgent.getOnlineParam("k")));
            // SDKAgent logs what it catches as "onCreate error!" / "onResume error!"
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("draretro")) {
                // startsWith("on") catches both the "onCreate error!" and "onResume error!"
                // messages.
                assertFalse(item.msg + " " + item.throwable, item.msg.startsWith("on"));
            }
        } finally {
            backend.stop();
        }
    }

    @Test
    public void pauseStopsThePollResumeStartsItAndDestroyEndsTheTimer() throws Exception {
        Backend.newProcess();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKAgent.onCreate(activity);
        SDKAgent.onPause(activity);
        ShadowLooper.idleMainLooper();
        // After the pause, a poll run posts nothing to the main looper.
        new PollTask().run();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        SDKAgent.onResume(activity);
        ShadowLooper.idleMainLooper();
        // After the resume, the same run posts work, so the looper is no longer idle.
        new PollTask().run();
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());

        SDKAgent.onDestroy(activity);
        // The timer is a private static field and is read by reflection.
        Field field = SDKAgent.class.getDeclaredField("timer");
        field.setAccessible(true);
        try {
            ((Timer) field.get(null)).schedule(new PollTask(), 0);
            fail("the poll timer runs on after onDestroy");
        } catch (IllegalStateException cancelled) {
        }
    }
}

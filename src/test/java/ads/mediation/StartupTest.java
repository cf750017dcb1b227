package ads.mediation;

import android.app.Activity;

import com.draretro.fun.SDKAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
            Backend.waitFor(() -> "v".equals(SDKAgent.getOnlineParam("k")));
            assertTrue("v".equals(SDKAgent.getOnlineParam("k")));
            // SDKAgent logs what it catches as "onCreate error!" / "onResume error!"
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("draretro")) {
                assertFalse(item.msg + " " + item.throwable, item.msg.startsWith("on"));
            }
        } finally {
            backend.stop();
        }
    }
}

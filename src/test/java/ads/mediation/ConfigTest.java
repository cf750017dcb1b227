package ads.mediation;

import android.app.Activity;

import com.draretro.fun.SDKAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().sample();
        Backend.newProcess();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void startFetchesConfigAndSelfAds() throws Exception {
        backend.put("config.json", "{\"update_interval\": 60, \"params\": {\"coin\": \"gold\"}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKAgent.onCreate(activity);
        // The fetch runs off the test thread, so the test waits for both the self-ad file and the
        // param before asserting.
        Backend.waitFor(() -> new File(AdContext.SELF_AD_FILE).exists() && "gold".equals(SDKAgent.getOnlineParam("coin")));
        assertEquals("gold", SDKAgent.getOnlineParam("coin"));
        // The sample backend serves two self ads.
        assertEquals(2, AdDataProvider.getInstance().getItems().size());
        assertEquals(60, SdkState.getInstance().updateInterval);
        assertTrue(LocalStore.getInstance().getString("config").contains("gold"));
    }

    @Test
    public void onCreateFetchesAgainOnlyAfterTheUpdateInterval() throws Exception {
        backend.put("config.json", "{\"update_interval\": 3600, \"params\": {\"k\": \"new\"}}");
        SdkState.getInstance().load("{\"update_interval\": 3600, \"params\": {\"k\": \"old\"}}");
        // The last update was 60 s ago and the interval is 3600 s, so it is too early to fetch and
        // onCreate must keep the loaded "old" params.
        LocalStore.getInstance().putLong("update_date_time", System.currentTimeMillis() / 1000 - 60);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKAgent.onCreate(activity);
        // A fixed sleep rather than waitFor, because the check is that nothing arrives.
        Thread.sleep(300);
        assertEquals("old", SDKAgent.getOnlineParam("k"));

        Backend.newProcess();
        // Exactly one interval ago counts as due, so this onCreate fetches.
        LocalStore.getInstance().putLong("update_date_time", System.currentTimeMillis() / 1000 - 3600);
        SDKAgent.onCreate(activity);
        Backend.waitFor(() -> "new".equals(SDKAgent.getOnlineParam("k")));
        assertEquals("new", SDKAgent.getOnlineParam("k"));
    }

    @Test
    public void storedConfigStaysWhenBackendIsDownOrSendsBadConfig() throws Exception {
        backend.put("config.json", "{\"params\": {\"k\": \"v\"}}").fetch();
        assertEquals("v", SDKAgent.getOnlineParam("k"));

        // a bad config is not taken
        backend.put("config.json", "{not json");
        backend.fetch();
        assertEquals("v", SDKAgent.getOnlineParam("k"));

        // backend down: the next start reads the stored config; nothing is thrown to the game
        backend.stop();
        // Emptying the in-memory config means the next assert can only pass through the copy that
        // init reads from local storage.
        SdkState.getInstance().load("{}");
        AdContext.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("v", SDKAgent.getOnlineParam("k"));
        ShadowLog.clear();
        backend.fetch();
        assertEquals("v", SDKAgent.getOnlineParam("k"));
        // The failed fetch is logged under "draretro" instead of being thrown.
        assertFalse(ShadowLog.getLogsForTag("draretro").isEmpty());
        // This is a fresh one, so tearDown does not stop the backend already stopped above.
        backend = new Backend();
    }
}

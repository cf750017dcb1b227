package ads.mediation;

import android.util.Log;

import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.SelfAdData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().sample().fetch();
        // Each test starts from an empty kept log, so the counts of 10 and 2 hold whatever earlier
        // tests left.
        LocalStore.getInstance().putString("event_log", "[]");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tenEventsArePostedAsOneBatchWithTheStatistics() throws Exception {
        SelfAdData ad = AdDataProvider.getInstance().getAdData(AdContext.fullscreenPlace, null);
        // Nine shows stay local, and the tenth event triggers the post.
        for (int i = 0; i < 9; i++) {
            EventManager.getInstance().logEvent(SDKAgent.PAGE_HOME, AdContext.fullscreenPlace, "show", ad);
        }
        // kept in local storage until the tenth
        assertTrue(LocalStore.getInstance().getString("event_log").contains(ad.pkgname));
        assertEquals("", backend.events());
        EventManager.getInstance().logEvent(SDKAgent.PAGE_HOME, AdContext.fullscreenPlace, "click", ad);
        // The post is asynchronous.
        Backend.waitFor(() -> !backend.events().isEmpty());

        JSONObject batch = new JSONObject(backend.events().trim());
        assertEquals(10, batch.getJSONArray("infos").length());
        assertEquals("click", batch.getJSONArray("infos").getJSONObject(9).getString("event"));
        // Order is kept: the first entry is a show, the tenth the click, and "obj" is the ad's
        // package.
        assertEquals(ad.pkgname, batch.getJSONArray("infos").getJSONObject(0).getString("obj"));
        assertNotNull(batch.getString("terminalId"));
        assertEquals(RegionUtil.getRegion(), batch.getString("reg"));
        // After a good post the kept log is removed, not reset to "[]".
        assertEquals(null, LocalStore.getInstance().getString("event_log"));
    }

    @Test
    public void singleEventIsPostedAtOnceWithTheKeptOnesAndAFailedPostIsLogged() throws Exception {
        EventManager.getInstance().logEvent(SDKAgent.PAGE_HOME, AdContext.fullscreenPlace, "show", null);
        // This posts at once and carries the one kept show with it; a null page goes out as
        // "unknown".
        EventManager.getInstance().logSingleEvent(null, AdContext.AD_TYPE_PUSH, "click", null);
        Backend.waitFor(() -> !backend.events().isEmpty());
        org.json.JSONArray infos = new JSONObject(backend.events().trim()).getJSONArray("infos");
        // the kept event went with it: not kept for the next batch
        assertEquals(2, infos.length());
        assertEquals(null, LocalStore.getInstance().getString("event_log"));
        JSONObject info = infos.getJSONObject(infos.length() - 1);
        assertEquals("unknown", info.getString("page"));
        assertEquals("push", info.getString("adtype"));

        backend.stop();
        ShadowLog.clear();
        EventManager.getInstance().logSingleEvent("exit", AdContext.AD_TYPE_SELF, "click", null);
        // The failing post also runs off the test thread, so its error log is awaited.
        Backend.waitFor(() -> hasError("post error"));
        assertTrue(hasError("post error"));
        // This is a fresh one, so tearDown does not stop the backend already stopped above.
        backend = new Backend();
    }

    @Test
    public void geoIsThisDevicesRegion() {
        // Clearing the stored region makes updateGeo read the device locale.
        LocalStore.getInstance().putString("region", null);
        SDKAgent.updateGeo();
        assertEquals(java.util.Locale.getDefault().getCountry(), SDKAgent.getGeo());
        assertEquals(SDKAgent.getGeo(), SDKAgent.getAreaCode());
    }

    private static boolean hasError(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("draretro")) {
            if (item.type == Log.ERROR && item.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }
}

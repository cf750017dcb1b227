package ads.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.draretro.fun.AdListener;
import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.AdBase;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.VunglePub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    private Backend backend;
    private Activity activity;
    private final List<String> events = new ArrayList<String>();
    /**
     * Records callbacks in order, so the tests can assert the exact sequence.
     */
    private final AdListener listener = new AdListener() {
        public void adClicked() {
            events.add("clicked");
        }

        public void adShown(AdBase ad) {
            events.add("shown " + ad.name);
        }

        public void adClosed(AdBase ad) {
            events.add("closed " + ad.name);
        }

        public void noAdFound() {
            events.add("none");
        }

        public void adLoadSucceeded(AdBase ad) {
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new Backend().sample().fetch();
        // The fill flags are static on the stub SDKs; they are set on at both ends so a test that
        // empties them cannot affect the next one.
        fill(true);
        for (AdProvider p : AdManager.providers.values()) {
            // Providers live in a static map across tests; resetting initialized makes each test
            // initialize them again.
            p.initialized = false;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        fill(true);
        backend.stop();
    }

    private static void fill(boolean on) {
        UnityAds.fill = on;
        VunglePub.fill = on;
        AppLovinSdk.fill = on;
        com.appnext.core.Ad.fill = on;
    }

    // (re)load each configured provider directly, as cacheVideos does
    private void load() {
        // Units come in config order, which is the order in which a fallback provider is chosen.
        for (AdItem unit : SdkState.getInstance().getUnits(AdContext.videoPlace)) {
            AdManager.providers.get(unit.name).init(activity, unit);
        }
        ShadowLooper.idleMainLooper();
    }

    private List<String> show() {
        events.clear();
        VideoAdManager.getInstance().showVideo(listener);
        ShadowLooper.idleMainLooper();
        return events;
    }

    @Test
    public void sdkCachesAndShowsRewardedVideo() throws Exception {
        LifecycleHelper.onResume(activity); // not paused: the timer's first round caches when an earlier test ran InitTask
        SDKAgent.onCreate(activity);
        SDKAgent.onResume(activity);
        Backend.waitFor(() -> AdManager.providers.get("appnext").isReady());
        for (AdItem unit : SdkState.getInstance().getUnits(AdContext.videoPlace)) {
            AdProvider p = AdManager.providers.get(unit.name);
            // Each provider keeps the unit it was given by the config.
            assertEquals(unit.imageUrl, p.adUnit.imageUrl);
            assertTrue(unit.name, p.isReady());
        }
        assertTrue(SDKAgent.hasVideo());
        SDKAgent.showVideo(activity, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("shown unity", "clicked", "closed unity"), events);
        // the game's onDestroy drops the callbacks of a video still playing
        events.clear();
        SDKAgent.showVideo(activity, listener);
        // onDestroy runs before the looper does, so only the shown event from the playing video
        // gets through.
        SDKAgent.onDestroy(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("shown unity"), events);
    }

    @Test
    public void showsConfiguredProviderElseFirstReadyInConfigOrder() {
        UnityAds.fill = false;
        load();
        // Compared as a set, because this check does not fix vungle's callback order.
        assertEquals(new HashSet<String>(Arrays.asList("shown vungle", "clicked", "closed vungle")), new HashSet<String>(show()));
        UnityAds.fill = true;
        load();
        // Once unity fills again, it is preferred over vungle.
        assertEquals("shown unity", show().get(0));
        fill(false);
        load();
        // With no provider filled, hasVideo is false and a show reports noAdFound.
        assertFalse(SDKAgent.hasVideo());
        assertEquals(Arrays.asList("none"), show());
    }

    @Test
    public void appnextVideoReportsToTheGame() {
        fill(false);
        com.appnext.core.Ad.fill = true;
        load();
        // The time is zeroed, so the check after the show proves that showing recorded a new time.
        LocalStore.getInstance().saveTime(AdContext.videoPlace, 0);
        assertEquals(Arrays.asList("shown appnext", "clicked", "closed appnext"), show());
        assertTrue(LocalStore.getInstance().getTime(AdContext.videoPlace) > 0);
        // Appnext fails while a video's item is set (a show under way): the game hears of it
        events.clear();
        // A non-null adItem marks a show under way; only then does an Appnext error reach the game
        // as "none".
        VideoAdManager.getInstance().adItem = new AdItem();
        new RewardedErrorCallback(AppnextRewardedAdapter.getInstance()).adError("No Ads");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("none"), events);
    }

    @Test
    public void switchAndCtrlLimitBlockVideo() throws Exception {
        load();
        String config = new String(Files.readAllBytes(new File(backend.dir, "config.json").toPath()), "UTF-8");
        // The text replace depends on the exact spacing of "video": 1 in the served config.
        backend.put("config.json", config.replace("\"video\": 1", "\"video\": 0")).fetch();
        assertFalse(SDKAgent.hasVideo());
        // A ctrl video limit still allows the first show; after it, hasVideo is false and show
        // reports "none".
        backend.put("config.json", config.replace("\"update_interval\"", "\"ctrl\": {\"video\": \"60\"}, \"update_interval\"")).fetch();
        assertTrue(SDKAgent.hasVideo());
        SDKAgent.showVideo(activity, listener);
        ShadowLooper.idleMainLooper();
        assertEquals("shown unity", events.get(0));
        assertFalse(SDKAgent.hasVideo());
        assertEquals(Arrays.asList("none"), show());
    }
}

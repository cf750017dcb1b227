package com.draretro.metavideo.common;

import android.app.Activity;

import com.draretro.fun.SDKAgent;
import com.draretro.metabase.MetaBase;
import com.draretro.metabase.engines.UnityCallBack;
import com.draretro.metavideo.common.mediation.SimpleAdapter;
import com.draretro.metavideo.common.mediation.U3Adapter;
import com.draretro.metavideo.common.mediation.VGAdapter;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.VunglePub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.mediation.SdkState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoHelperTest {
    // a game activity as the engine's: it passes its pause and resume to the SDK
    public static class GameActivity extends Activity {
        @Override
        protected void onPause() {
            super.onPause();
            SDKAgent.onPause(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            SDKAgent.onResume(this);
        }
    }

    private ActivityController<GameActivity> controller;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // the backend's sample config
        SdkState.getInstance().load(new String(Files.readAllBytes(Paths.get("stubs/data/config.json")), "UTF-8"));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        MetaBase.initMeta(controller.get());
        MetaBase.setUnityCallBack(new UnityCallBack() {
            public void invokeGame(int methodId, String args) {
                calls.add(methodId + " " + args);
            }
        });
        VideoHelper.onCreate();
        load(true);
    }

    @After
    public void tearDown() throws Exception {
        // These switches are static and would carry into the next test.
        UnityAds.fill = true;
        VunglePub.fill = true;
        VunglePub.completed = true;
        // getShowVideo keeps its count and the show_time list it read
        for (String name : new String[]{"show_time", "showArray"}) {
            Field f = VideoHelper.class.getDeclaredField(name);
            f.setAccessible(true);
            // Cleared so the next getShowVideo counts from the start and reads show_time again.
            f.set(null, name.equals("show_time") ? 0 : null);
        }
    }

    // the adapters load as when they are created
    private static void load(boolean fill) {
        UnityAds.fill = fill;
        VunglePub.fill = fill;
        for (SimpleAdapter a : new SimpleAdapter[]{U3Adapter.instance, VGAdapter.instance}) {
            // Unset so init runs again, with the reward count back at 0.
            a.hasInit = false;
            a.rewardCount = 0;
            a.init();
        }
        // The load answers are posted to the main looper and arrive only when it idles.
        ShadowLooper.idleMainLooper();
    }

    private static void params(String video, String reward) {
        SdkState.getInstance().load("{\"params\": {\"ad_ids\": \"{unity=u3}{vungle=vg}\", \"ad_video\": \"" + video
                + "\", \"ad_reward\": \"" + reward + "\"}}");
    }

    private static boolean pending() throws Exception {
        Field f = SDKAgent.class.getDeclaredField("homeInterstitialPending");
        f.setAccessible(true);
        return f.getBoolean(null);
    }

    @Test
    public void rewardVideoReachesTheGameAndItsPauseIsNotLeaving() throws Exception {
        String logs = ShadowLog.getLogsForTag("xMetaSdk_100").toString();
        // Both adapters log their load with the ids from the sample config.
        assertTrue(logs, logs.contains("U3: Load AD:unity-game-id") && logs.contains("VG: Load AD:vungle-app-id"));
        SDKAgent.setHomeShowInterstitial(false);
        // An ordinary pause and resume counts as leaving, so a home interstitial is pending.
        controller.pause().resume();
        assertTrue(pending());

        assertTrue(VideoHelper.isVideoRewardReady());
        VideoHelper.showRewardVideo();
        // The pause caused by the reward video is not leaving, so after it nothing is pending.
        controller.pause();
        ShadowLooper.idleMainLooper();
        controller.resume();
        assertFalse(pending());
        VideoHelper.watchCompleted(false);
        ShadowLooper.idleMainLooper();
        // The first call comes from the shown video, the second from watchCompleted(false).
        assertEquals(Arrays.asList("514 true", "514 false"), calls);
    }

    @Test
    public void readinessFollowsParamsAndRewardLimits() {
        params("{exe=1}", "{exe=1}{default=vungle}{unity=1}{vungle=0}");
        load(true);
        assertTrue(VideoHelper.isVideoReady());
        assertTrue(VideoHelper.isVideoRewardReady());
        // unity within its limit first, then the default one
        for (int i = 0; i < 3; i++) {
            VideoHelper.showRewardVideo();
            ShadowLooper.idleMainLooper();
        }
        // Unity's limit of 1 is used once. vungle=0 did not stop its 2 shows: 1 + 2 = 3 videos,
        // one game call each.
        assertEquals(1, U3Adapter.instance.rewardCount);
        assertEquals(2, VGAdapter.instance.rewardCount);
        assertEquals(3, calls.size());
        // a Vungle video skipped before its end earns no reward
        VunglePub.completed = false;
        VGAdapter.instance.showRewardVideo();
        ShadowLooper.idleMainLooper();
        // Index 3 is the fourth call, from the skipped video.
        assertEquals("514 false", calls.get(3));

        params("{exe=0}", "{exe=0}");
        assertFalse(VideoHelper.isVideoReady());
        assertFalse(VideoHelper.isVideoRewardReady());
        // the params of the user's type (language) come first
        SdkState.getInstance().load("{\"params\": {\"ad_reward\": \"{exe=1}\", \"ad_reward:en\": \"{exe=0}\"}}");
        assertFalse(VideoHelper.isVideoRewardReady());
        params("{exe=1}", "{exe=1}");
        // With no fill, nothing is ready, even though both params allow it.
        load(false);
        assertFalse(VideoHelper.isVideoReady());
        assertFalse(VideoHelper.isVideoRewardReady());
    }

    @Test
    public void getShowVideoFollowsShowTime() {
        List<Boolean> shows = new ArrayList<Boolean>();
        for (int i = 0; i < 4; i++) {
            shows.add(VideoHelper.getShowVideo());
        }
        // With the sample config, the count kept between calls makes only the 2nd and 3rd calls
        // show.
        assertEquals(Arrays.asList(false, true, true, false), shows);
    }

    @Test
    public void showTimeMayHaveSpacesOrOddEntries() {
        // Spaces are trimmed and x is skipped, so only calls 1 and 3 show.
        params("{exe=1}{show_time=1, 3,x}", "{exe=1}");
        List<Boolean> shows = new ArrayList<Boolean>();
        for (int i = 0; i < 4; i++) {
            shows.add(VideoHelper.getShowVideo());
        }
        assertEquals(Arrays.asList(true, false, true, false), shows);
    }
}

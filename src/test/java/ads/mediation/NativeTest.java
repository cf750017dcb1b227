package ads.mediation;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appnext.core.Ad;
import com.draretro.fun.SDKAgent;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {
    Backend backend;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().sample().fetch();
        Logger.setDebug(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the screen as SDKAgent.onCreate reads it
        com.draretro.fun.utils.AdSize.init();
        // not a native another test's ads left loaded
        SelfNativeAd.getInstance().load(activity.getApplication(), null);
        SDKAgent.onResume(activity);
    }

    @After
    public void tearDown() {
        // This is hidden even when a test fails, so no native is left on screen.
        SDKAgent.hideNative(activity);
        // These fill flags are static and would carry into the next test.
        AdSettings.fill = true;
        Ad.fill = true;
        backend.stop();
    }

    String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    @Test
    public void showNativeAddsSelfNativeWhereAskedAndHideNativeRemovesIt() throws Exception {
        // The self native is preloaded asynchronously.
        Backend.waitFor(() -> SDKAgent.hasNative());
        SDKAgent.showNative(activity, 100, 20, 1, 1);
        ViewGroup view = (ViewGroup) SelfNativeAd.getInstance().getView();
        ShadowLooper.idleMainLooper();
        // 280 px wide (320 - 2 * 20), centred, its bottom 100 px above the screen's
        float s = view.getScaleX();
        // The view may be scaled, so the drawn width is width times scale.
        assertEquals(280, view.getWidth() * s, 2);
        // Scaling is about the centre, so the drawn left edge is left + translationX + width * (1
        // - s) / 2.
        assertEquals(20, view.getLeft() + view.getTranslationX() + view.getWidth() * (1 - s) / 2, 1);
        float bottom = view.getBottom() + view.getTranslationY() - view.getHeight() * (1 - s) / 2;
        assertEquals(activity.findViewById(android.R.id.content).getHeight() - 100, bottom, 1);
        // the ad drawn in draretro_native_unit_1 is the one reported
        TextView title = view.findViewById(ResourceUtil.getId("nativeAdTitle"));
        // Which of the two sample games was drawn decides the package that should be logged.
        String game = title.getText().toString().startsWith("Puzzle") ? "puzzle" : "racer";
        assertEquals(1, Backend.logged("[show][native] com.draretro." + game));
        assertTrue("next one preloaded", SDKAgent.hasNative());

        view.getChildAt(0).performClick();
        assertEquals(1, Backend.logged("[click][native] com.draretro." + game));
        assertTrue(started().startsWith("market://details?id=com.draretro." + game));

        SDKAgent.hideNative(activity);
        assertNull(view.getParent());
    }

    @Test
    public void firstReadyNetworkNativeIsChosenAndSelfFillsInWhenNoneIs() throws Exception {
        String items = "\"switch\":{\"native\":1},\"items\":{\"native\":[{\"name\":\"facebook\",\"imageUrl\":\"fb\"}";
        SdkState.getInstance().load("{\"fallback\":{\"native\":1}," + items + ",{\"name\":\"appnext\",\"imageUrl\":\"an\"}]}}");
        // Neither network fills, so the self fallback is shown.
        AdSettings.fill = false;
        Ad.fill = false;
        NativeAdLoader.preloadNative();
        ShadowLooper.idleMainLooper();
        SDKAgent.showNative(activity, 0, 0, 0, 1);
        assertEquals(1, Backend.logged("[self][native] native show"));

        Ad.fill = true;
        ready(AppnextNativeAdapter.getInstance());
        SDKAgent.showNative(activity, 0, 0, 0, 1);
        assertEquals(1, Backend.logged("[appnext][native] native show"));
        // shown again: its new ad only
        ready(AppnextNativeAdapter.getInstance());
        SDKAgent.showNative(activity, 0, 0, 0, 1);
        // There is one child: the earlier ad's view was replaced, not added to.
        assertEquals(1, ((ViewGroup) AppnextNativeAdapter.getInstance().getView()).getChildCount());

        AdSettings.fill = true;
        ready(FacebookNative.getInstance());
        SDKAgent.showNative(activity, 0, 0, 0, 1);
        ready(FacebookNative.getInstance());
        AdSettings.fill = false;
        // The ad readied above still shows after its fill is cut, so two facebook shows are
        // logged.
        SDKAgent.showNative(activity, 0, 0, 0, 1);
        assertEquals(2, Backend.logged("[facebook][native] native show"));
        // the new ad with its own AdChoices
        ViewGroup ad = (ViewGroup) ((ViewGroup) FacebookNative.getInstance().getView()).getChildAt(0);
        // The new ad carries its own AdChoices as its last child.
        assertTrue(ad.getChildAt(ad.getChildCount() - 1) instanceof AdChoicesView);

        // no fill and no self fallback: no native
        SdkState.getInstance().load("{" + items + "]}}");
        ShadowLooper.idleMainLooper();
        assertFalse(SDKAgent.hasNative());
    }

    /**
     * Preload is repeated on each poll until the network reports ready.
     */
    static void ready(final NativeAdapter network) throws Exception {
        Backend.waitFor(() -> {
            NativeAdLoader.preloadNative();
            return network.isReady();
        });
    }

    @Test
    public void nativeDataGivesTheSelfAdsAndReportsTheirShowAndClick() throws Exception {
        AdNativeData data = SDKAgent.getNativeAdData();
        String game = data.getTitle().startsWith("Puzzle") ? "puzzle" : "racer";
        // The self native image is the game's "_l" image under the backend's /images.
        assertEquals(backend.url + "/images/" + game + "_l.png", data.getImageUrl());
        assertEquals("Play Now", data.getActionName());
        data.onShow();
        assertEquals(1, Backend.logged("[show][native] com.draretro." + game));
        data.onClick();
        assertEquals(1, Backend.logged("[click][native] com.draretro." + game));
        assertTrue(started().startsWith("market://details?id=com.draretro." + game));

        List list = SDKAgent.getSelfNativeAdData("main", 5);
        // Five were asked for, but only the two self ads exist.
        assertEquals(2, list.size());
        ((AdNativeData) list.get(1)).onClick();
        // Index 1 is racer, following the order of the backend's self ads.
        assertEquals(1, Backend.logged("[click][selfnative] com.draretro.racer"));
    }

    @Test
    public void nativeDataIsNullWhereThePageIsOffOrLimited() throws Exception {
        // Native is off only for page "pause", selfnative is off, and ctrl native_fail limits page
        // "fail" only after a show.
        SdkState.getInstance().load("{\"switch\":{\"native\":{\"default\":1,\"pause\":0},\"selfnative\":0},"
                + "\"ctrl\":{\"native_fail\":\"60\"}}");
        assertNull(SDKAgent.getNativeAdData("pause"));
        assertNull(SDKAgent.getSelfNativeAdData("main", 2));
        SDKAgent.getNativeAdData("fail").onShow();
        assertNull(SDKAgent.getNativeAdData("fail"));
        // Page "main" is not limited by page "fail"'s ctrl.
        assertNotNull(SDKAgent.getNativeAdData("main"));

        // 60 s after a show
        SdkState.getInstance().load("{\"switch\":{\"selfnative\":1},\"ctrl\":{\"selfnative\":\"60\"}}");
        ((AdNativeData) SDKAgent.getSelfNativeAdData("main", 1).get(0)).onShow();
        assertNull(SDKAgent.getSelfNativeAdData("main", 1));
    }
}

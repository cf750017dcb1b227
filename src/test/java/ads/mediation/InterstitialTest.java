package ads.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draretro.fun.AdListener;
import com.draretro.fun.R;
import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.AdBase;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    Backend backend;
    Activity activity;
    /**
     * The listener callbacks are appended in order, so whole sequences can be compared as one
     * string.
     */
    final StringBuilder calls = new StringBuilder();
    final AdListener listener = new AdListener() {
        public void adClicked() { calls.append("clicked "); }
        public void adShown(AdBase ad) { calls.append("shown:" + ad.name + " "); }
        public void adClosed(AdBase ad) { calls.append("closed:" + ad.name + " "); }
        public void noAdFound() { calls.append("noAd "); }
        public void adLoadSucceeded(AdBase ad) { calls.append("loaded:" + ad.name + " "); }
    };

    // a config whose interstitials are on but for page "off", listing the named interstitial units
    static String config(String more, String... names) {
        String items = "";
        for (String name : names) {
            // The names are joined with ", "; for example, ("admob", "self") gives two items with
            // imageUrl "unit-admob" and "unit-self".
            items += (items.isEmpty() ? "" : ", ") + "{\"name\": \"" + name + "\", \"imageUrl\": \"unit-" + name + "\"}";
        }
        // Fallback "gift": 1 keeps the gift page's self ad available.
        return "{\"switch\": {\"interstitial\": {\"default\": 1, \"off\": 0}},"
                + " \"fallback\": {\"interstitial\": {\"default\": 1, \"off\": 0, \"gift\": 1}},"
                + " \"platforms\": {\"interstitial_p\": {\"rule_key\": \"p_i_1\", \"style\": 1, \"icon\": 1, \"weight\": 1},"
                + " \"interstitial_l\": {\"rule_key\": \"l_i_2\", \"style\": 2}},"
                + " \"items\": {\"interstitial\": [" + items + "]}" + more + "}";
    }

    void start(String config) throws Exception {
        backend = new Backend().sample().put("config.json", config).fetch();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loadAds();
    }

    // what PollTask does every 10 s (twice: a native ad binds on the load after its network's)
    static void loadAds() {
        for (int i = 0; i < 2; i++) {
            AdapterRegistry.refreshInterstitials();
            ShadowLooper.idleMainLooper();
        }
    }

    Dialog shownDialog() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog already dismissed counts as none, so a closed dialog is never taken for a new
        // show.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @After
    public void tearDown() {
        // These fill flags and homeShowInterstitial are static and outlive the test, so they are
        // reset for the next one.
        AdRequest.fill = AdSettings.fill = true;
        Screen.homeShowInterstitial = false;
        // backend stays null when a test fails before start.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void selfInterstitialShowsTheBackendAdAndReportsToTheGame() throws Exception {
        // With delay_seconds 1 the close works only after 1 s, hence the retried close below.
        start(config(", \"delay_seconds\": 1", "self"));
        assertTrue(SDKAgent.hasInterstitial("main"));
        SDKAgent.showInterstitial(activity, "main", listener);
        final Dialog dialog = shownDialog();
        assertTrue(dialog instanceof InterstitialDialog);
        // portrait, rule p_i_1: the portrait image, loaded from the backend
        final ImageView image = (ImageView) dialog.findViewById(R.id.adImageViewP);
        // The image arrives asynchronously.
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals("loaded:self shown:self ", calls.toString());

        image.performClick();
        // %3D is the encoded "=", so the referrer is utm_source=self.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().matches(
                "market://details\\?id=com\\.draretro\\.(puzzle|racer)&referrer=utm_source%3Dself"));
        // events are posted in tens: the click is in the kept ones or in the backend's
        await(() -> (backend.events() + LocalStore.getInstance().getString("event_log")).contains("\"event\":\"click\""));
        final View close = dialog.findViewById(R.id.leftCloseBtn);
        // Close is clicked until the dialog goes, because it is ignored during the delay.
        await(() -> { close.performClick(); return !dialog.isShowing(); });
        ShadowLooper.idleMainLooper();
        assertEquals("loaded:self shown:self clicked closed:self ", calls.toString());
    }

    @Test
    public void aLoadedNetworkAdIsShownAndReportsToTheGame() throws Exception {
        start(config(""));
        // Each network is listed ahead of self, so it is tried first.
        for (String name : new String[]{"admob", "facebook", "applovin", "fbnative", "alnative", "appnext"}) {
            SdkState.getInstance().load(config("", name, "self"));
            loadAds();
            calls.setLength(0);
            SDKAgent.showInterstitial(activity, "main", listener);
            Dialog dialog = shownDialog();
            assertFalse(name, dialog instanceof InterstitialDialog);
            if (dialog != null) { // a native ad in a dialog: tap its close button
                ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
                ShadowLooper.idleMainLooper();
            }
            // For each network, the calls must start with its shown and end with its closed.
            assertTrue(name + ": " + calls, calls.toString().startsWith("shown:" + name));
            assertTrue(name + ": " + calls, calls.toString().endsWith("closed:" + name + " "));
        }
    }

    @Test
    public void aNetworkNotReadyGivesWayToTheNextThenToTheSelfAd() throws Exception {
        // With no AdRequest fill, admob cannot load.
        AdRequest.fill = false;
        start(config("", "admob", "facebook"));
        if (AdmobInterstitial.getInstance().isAdReady()) { // loaded by another test
            AdmobInterstitial.getInstance().show(activity, null, "");
        }
        loadAds();
        // The replace touches only the fallback, which becomes {"default": 0, "gift": 1}: no self
        // fallback but on gift.
        SdkState.getInstance().load(config("", "admob", "facebook").replace("\"default\": 1, \"off\": 0, \"gift", "\"default\": 0, \"gift"));
        // self ad off: the self form finds none
        SDKAgent.showSelfInterstitial(activity, "main", listener);
        assertNull(shownDialog());
        AdSettings.fill = false;
        // Facebook loaded before its fill was cut, so it still shows; the next load fails, so
        // hasInterstitial turns false.
        SDKAgent.showInterstitial(activity, "main", listener);
        assertNull(shownDialog());
        assertEquals("noAd shown:facebook clicked closed:facebook ", calls.toString());
        assertFalse(SDKAgent.hasInterstitial("main"));

        // With the self fallback back, the show falls through to the self ad.
        SdkState.getInstance().load(config("", "admob", "facebook"));
        SDKAgent.showInterstitial(activity, "main", listener);
        assertTrue(shownDialog() instanceof InterstitialDialog);
        assertTrue(calls.toString().endsWith("loaded:self shown:self "));
    }

    @Test
    public void aPageSwitchedOffOrACtrlLimitShowsNothing() throws Exception {
        start(config("", "admob"));
        assertTrue(AdmobInterstitial.getInstance().isAdReady());
        assertFalse(SDKAgent.hasInterstitial("off"));
        SDKAgent.showInterstitial(activity, "off", listener);
        assertNull(shownDialog());
        // network ads off for the page, its self ad on: the self ad, not the network's
        SdkState.getInstance().load(config("", "admob").replace("\"off\": 0, \"gift\"", "\"gift\""));
        SDKAgent.showInterstitial(activity, "off", listener);
        Dialog self = assertNewDialog(null);
        assertEquals("loaded:self shown:self ", calls.toString());

        // 60 s between two interstitials, but for page "pause"; none in the first 60 s of a run
        SdkState.getInstance().load(config(", \"ctrl\": {\"interstitial\": \"60\", \"interstitial_pause\": \"0\"}", "admob"));
        assertFalse(SDKAgent.hasInterstitial("main"));
        SDKAgent.showInterstitial(activity, "main", listener);
        // It is the same dialog as before, so nothing new was shown.
        assertTrue(shownDialog() == self);
        assertTrue(SDKAgent.hasInterstitial("pause"));
        SdkState.getInstance().load(config(", \"ctrl\": {\"start\": \"60\"}", "admob"));
        // ctrl "start" counts from the last run time, which is only set on the next line.
        assertTrue(SDKAgent.hasInterstitial("main"));
        LocalStore.getInstance().setLastRunTime(System.currentTimeMillis());
        assertFalse(SDKAgent.hasInterstitial("main"));
        assertEquals("loaded:self shown:self ", calls.toString());
    }

    @Test
    public void landscapeTakesItsRuleAndCloseWaitsForTheDelay() throws Exception {
        // "+land" adds landscape to the current qualifiers.
        RuntimeEnvironment.setQualifiers("+land");
        start(config(", \"delay_seconds\": 30", "self"));
        SDKAgent.showInterstitial(activity, "main", listener);
        Dialog dialog = shownDialog();
        // rule l_i_2: the landscape image; style 2: the close button on the right
        assertNull(dialog.findViewById(R.id.adImageViewP));
        assertTrue(dialog.findViewById(R.id.adImageViewL).isShown());
        assertEquals(View.GONE, dialog.findViewById(R.id.leftCloseBtn).getVisibility());
        dialog.findViewById(R.id.rightCloseBtn).performClick();
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Within the 30 s delay, both the close button and back are ignored.
        assertTrue(dialog.isShowing());
        assertEquals("loaded:self shown:self ", calls.toString());
    }

    @Test
    public void delayRulesDelayOrSkipTheShow() throws Exception {
        // "300-300" makes the delay exactly 300 ms, as the 300 ms idle below shows.
        start(config(", \"delay_rules\": {\"probability\": {\"default\": \"100|0\", \"fail\": \"0|100\"},"
                + " \"delay\": {\"default\": \"300-300\"}, \"type\": {\"default\": \"2\", \"pause\": \"3\"}}", "self"));
        SDKAgent.showInterstitial(activity, "pause", listener); // mode 3: never
        SDKAgent.showInterstitial(activity, "fail", listener); // skipped every time
        SDKAgent.showInterstitial(activity, "main", listener); // mode 2: after the maximum delay
        assertNull(shownDialog());
        // The two noAd calls come from "pause" and "fail"; "main" has no callback yet, since it is
        // waiting out the delay.
        assertEquals("noAd noAd ", calls.toString());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(shownDialog() instanceof InterstitialDialog);
    }

    @Test
    public void theOtherFormsTheGiftAndTheSwitchInShowTheInterstitial() throws Exception {
        start(config("", "self"));
        SDKAgent.onResume(activity);
        SDKAgent.showInterstitial(activity, true, 1, "main", listener);
        Dialog last = assertNewDialog(null);
        loadAds();
        SDKAgent.showInterstitial(activity, false, 2, 3, "main", listener);
        last = assertNewDialog(last);
        loadAds();
        SDKAgent.showSelfInterstitial(activity, "main", listener);
        last = assertNewDialog(last);
        // the gift shows the gift page's interstitial wherever it is asked
        loadAds();
        assertFalse(SDKAgent.hasInterstitial("off"));
        assertTrue(SDKAgent.hasInterstitialGift("off"));
        SDKAgent.showInterstitialGift(activity, "off", listener);
        last = assertNewDialog(last);
        // Splitting with -1 counts occurrences, including a trailing one: four self shows.
        assertEquals(4, calls.toString().split("loaded:self shown:self ", -1).length - 1);

        loadAds();
        SDKAgent.onPause(activity);
        SDKAgent.onResume(activity);
        // Pause and resume alone show nothing new.
        assertTrue(shownDialog() == last);
        SDKAgent.setHomeShowInterstitial(true);
        SDKAgent.onPause(activity);
        SDKAgent.onResume(activity);
        assertNewDialog(last);
    }

    @Test
    public void aFacebookAdLoadedAgainAfterItsDestroyShowsAndASelfAdGoneDuringTheDelayIsNoAd() throws Exception {
        start(config(", \"delay_rules\": {\"probability\": {\"default\": \"100|0\"},"
                + " \"delay\": {\"default\": \"300-300\"}, \"type\": {\"default\": \"2\"}}", "facebook"));
        // The ad is destroyed, then loaded again, and the reloaded ad must show.
        FacebookInterstitial.getInstance().destroy();
        loadAds();
        SDKAgent.showInterstitial(activity, "main", listener);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("shown:facebook clicked closed:facebook ", calls.toString());

        calls.setLength(0);
        SDKAgent.showSelfInterstitial(activity, "main", listener);
        // The self ads are emptied during the 300 ms delay, so at show time there is none and noAd
        // is reported.
        backend.put("selfads.json", "[]").fetch();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(shownDialog());
        assertEquals("noAd ", calls.toString());
    }

    static void await(Callable<Boolean> done) throws Exception {
        Backend.waitFor(done);
        // The condition is checked once more, so the test fails if the wait ended without it
        // holding.
        assertTrue(done.call());
    }

    Dialog assertNewDialog(Dialog last) {
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof InterstitialDialog && dialog != last);
        return dialog;
    }
}

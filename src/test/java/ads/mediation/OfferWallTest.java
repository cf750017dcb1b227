package ads.mediation;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.draretro.fun.SDKAgent;
import com.draretro.fun.activity.WebActivity;
import com.draretro.fun.utils.jsbridge.JSBridge;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the offer wall and more-games pages through the JS bridge against a sample Backend; coins
 * paid for finished tasks collect in paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    private Backend backend;
    private Activity game;
    private final List<Integer> paid = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend().sample().fetch();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener records each payout, so tests can check both the amount and that a task
        // pays only once.
        SDKAgent.setTaskActivedListener((context, coins) -> paid.add(coins));
    }

    @After
    public void tearDown() {
        // Static state: a test that calls setOfferNotShowCoins would otherwise hide coin numbers
        // in the tests after it.
        Screen.showCoins = true;
        // The listener is static in SDKAgent, so it is cleared to keep later tests' payouts out of
        // this instance's list.
        SDKAgent.setTaskActivedListener(null);
        backend.stop();
    }

    // the WebActivity the game started; its WebView finishes each page load
    private static WebActivity open(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, intent).create();
        // The shadow WebView never loads a page itself, so the load callbacks are fired by hand
        // after create, once the WebView exists, and before start/resume.
        page(c.get()).performSuccessfulPageLoadClientCallbacks();
        c.start().resume();
        // Runs work the activity posted while starting, so the page script is in place before any
        // bridge call.
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private static ShadowWebView page(WebActivity a) {
        return shadowOf((WebView) a.findViewById(ResourceUtil.getId("webView")));
    }

    // what prompt() gives the page
    private static String call(WebActivity a, String message) {
        // The message has the form "<Scheme>://<object>/<method>?<argument>", with an empty
        // argument after "?" for calls that take none.
        return JSBridge.callJsPrompt(a, (WebView) a.findViewById(ResourceUtil.getId("webView")), message);
    }

    private static JSONArray offers(WebActivity a) throws Exception {
        return new JSONObject(call(a, "OfferBridge://offer/getOfferDatas?")).getJSONArray("list");
    }

    // data of the page the activity started last
    private static String opened(Activity a) {
        // getNextStartedActivity consumes the intent, so each call reads the following start; it
        // throws if nothing was started.
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    private static String pageUrl(String name) {
        return "file:///" + AdContext.webDir + File.separator + name;
    }

    private static String events() {
        return LocalStore.getInstance().getString("event_log");
    }

    // player back in the game after the follow page was open for a while
    private void returnAfter(long ms) {
        // Moves follow_time back by ms, so the pause/resume pair sees the page as open that long:
        // 1000 counts as too soon, 6000 pays.
        LocalStore.getInstance().putLong("follow_time", System.currentTimeMillis() - ms);
        SDKAgent.onPause(game);
        SDKAgent.onResume(game);
    }

    @Test
    public void offerWallThroughTheBridge() throws Exception {
        SDKAgent.showOffer(game);
        WebActivity wall = open(shadowOf(game).getNextStartedActivity());
        assertEquals(pageUrl("offerwall.htm"), page(wall).getLastLoadedUrl());
        // The injected bridge script must define the method the page calls.
        assertTrue(page(wall).getLastEvaluatedJavascript().contains("b.offer.getOfferDatas=c('offer','getOfferDatas')"));

        JSONArray list = offers(wall);
        assertEquals(2, list.length());
        assertEquals("com.draretro.farm", list.getJSONObject(0).getString("pkgname"));
        assertEquals(50, list.getJSONObject(0).getInt("coins"));
        assertEquals(backend.url + "/images/farm_icon.png", list.getJSONObject(0).getString("icon"));

        call(wall, "OfferBridge://offer/gotoMarket?0");
        // The referrer is URL-encoded: utm_source=offer becomes utm_source%3Doffer.
        assertEquals("market://details?id=com.draretro.farm&referrer=utm_source%3Doffer", opened(wall));
        assertTrue(events().contains("\"adtype\":\"offer\",\"event\":\"click\""));
        call(wall, "OfferBridge://offer/gotoMarket?1");
        // The second offer opens its follow page instead of a store page.
        assertEquals("https://www.facebook.com/draretro", opened(wall));

        call(wall, "OfferBridge://offer/gotoTaskDetial?0");
        assertEquals(pageUrl("taskdetail.htm"), page(wall).getLastLoadedUrl());
        JSONObject detail = new JSONObject(call(wall, "OfferBridge://offer/getTaskDetailData?"));
        assertEquals("Install Happy Farm", detail.getString("title"));
        assertEquals(50, detail.getInt("offerCoins"));
        assertEquals(backend.url + "/images/farm_icon.png", detail.getString("icon"));
        call(wall, "OfferBridge://offer/gotoFollow?");
        assertTrue(opened(wall).contains("com.draretro.farm"));
        call(wall, "OfferBridge://offer/gotoOffer?");
        assertEquals(pageUrl("offerwall.htm"), page(wall).getLastLoadedUrl());
        call(wall, "OfferBridge://offer/exit?");
        assertTrue(wall.isFinishing());
    }

    @Test
    public void offerListByTaskTypeAndCoinSetting() throws Exception {
        // TASK_FOLLOW leaves only the follow offer, which is worth 20 coins.
        SDKAgent.showOffer(game, SDKAgent.TASK_FOLLOW);
        WebActivity wall = open(shadowOf(game).getNextStartedActivity());
        JSONArray list = offers(wall);
        assertEquals(1, list.length());
        assertEquals(20, list.getJSONObject(0).getInt("coins"));

        SDKAgent.setOfferNotShowCoins();
        SDKAgent.showOffer(game, SDKAgent.TASK_INSTALL);
        wall = open(shadowOf(game).getNextStartedActivity());
        JSONObject data = new JSONObject(call(wall, "OfferBridge://offer/getOfferDatas?"));
        assertEquals("Free Apps", data.getString("offerTipTitle"));
        JSONObject only = data.getJSONArray("list").getJSONObject(0);
        assertEquals(1, data.getJSONArray("list").length());
        assertEquals("com.draretro.farm", only.getString("pkgname"));
        // With coins hidden, the coins field holds the text "Start" instead of a number.
        assertEquals("Start", only.getString("coins"));
    }

    @Test
    public void hasOfferIsFalseWithoutOffersSwitchOrUnderCtrl() throws Exception {
        assertTrue(SDKAgent.hasOffer());
        String config = new String(Files.readAllBytes(new File("stubs/data/config.json").toPath()), "UTF-8");
        // The plain text replace depends on the exact spacing of "offer": 1 in the stub config.
        SdkState.getInstance().load(config.replace("\"offer\": 1", "\"offer\": 0"));
        assertFalse(SDKAgent.hasOffer());

        // A ctrl start limit is inserted before update_interval; with a last run time of now it
        // keeps offers hidden, and showOffer starts nothing.
        SdkState.getInstance().load(config.replace("\"update_interval\"", "\"ctrl\": {\"start\": \"600\"}, \"update_interval\""));
        LocalStore.getInstance().setLastRunTime(System.currentTimeMillis());
        assertFalse(SDKAgent.hasOffer());
        SDKAgent.showOffer(game);
        assertNull(shadowOf(game).getNextStartedActivity());

        // A refetch with a different ad list still gives no offer while the ctrl limit holds.
        backend.put("selfads.json", "[{\"id\": \"1\", \"pkgname\": \"com.draretro.puzzle\", \"title\": \"Puzzle\"}]").fetch();
        assertFalse(SDKAgent.hasOffer());
    }

    @Test
    public void moreGamesThroughTheBridge() throws Exception {
        SDKAgent.showMore(game);
        WebActivity more = open(shadowOf(game).getNextStartedActivity());
        assertEquals(pageUrl("morewall.htm"), page(more).getLastLoadedUrl());
        assertTrue(page(more).getLastEvaluatedJavascript().contains("b.more.getMoreDatas=c('more','getMoreDatas')"));

        JSONObject data = new JSONObject(call(more, "MoreBridge://more/getMoreDatas?"));
        assertEquals("More games", data.getString("moreTitle"));
        JSONArray list = data.getJSONArray("list");
        assertEquals(2, list.length());
        assertEquals("Street Racer", list.getJSONObject(1).getString("title"));
        assertEquals(backend.url + "/images/racer_icon.png", list.getJSONObject(1).getString("icon"));

        call(more, "MoreBridge://more/gotoMarket?1");
        // The more-games referrer is utm_source=more, URL-encoded.
        assertEquals("market://details?id=com.draretro.racer&referrer=utm_source%3Dmore", opened(more));
        assertTrue(events().contains("\"adtype\":\"more\",\"event\":\"click\""));
    }

    @Test
    public void followFromTheOfferWallPaysOnReturn() throws Exception {
        // Resumed first, so the later pause/resume pair in returnAfter counts as a return to the
        // game.
        SDKAgent.onResume(game);
        SDKAgent.showOffer(game, SDKAgent.TASK_FOLLOW);
        WebActivity wall = open(shadowOf(game).getNextStartedActivity());
        // The list is requested first, as the page would do; gotoMarket?0 picks an offer by its
        // index in that list.
        offers(wall);
        call(wall, "OfferBridge://offer/gotoMarket?0");
        returnAfter(6000);
        assertEquals(List.of(20), paid);
        // Once paid, the follow task is no longer offered.
        assertFalse(SDKAgent.hasFollowTask());
    }

    @Test
    public void taskRules() throws Exception {
        assertTrue(SDKAgent.hasFollowTask());
        assertTrue(SDKAgent.hasFollowTaskForFeature("facebook"));
        assertFalse(SDKAgent.hasFollowTaskForFeature("twitter"));
        SDKAgent.onResume(game);
        SDKAgent.clickFollowTaskForFeature("facebook", 30);
        // The follow page is started from the application context, not from the game activity.
        assertEquals("https://www.facebook.com/draretro", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // back too soon: not done yet, still recorded
        returnAfter(1000);
        assertTrue(paid.isEmpty());
        assertTrue(SDKAgent.hasFollowTaskForFeature("facebook"));
        // After 6000 ms the follow counts as done and pays the 30 coins given at the click.
        returnAfter(6000);
        assertEquals(List.of(30), paid);
        assertFalse(SDKAgent.hasFollowTaskForFeature("facebook"));
        // A third return pays nothing more.
        returnAfter(6000);
        assertEquals(List.of(30), paid);

        // the install offer's app starts for the first time
        List<Integer> taken = new ArrayList<>();
        // The same referrer is sent twice: the install reward is handed out once, to the callback
        // passed to exeActiveTaskReward, and not to the task listener.
        for (int i = 0; i < 2; i++) {
            game.sendBroadcast(new Intent("com.android.app.START_REFERRER").putExtra("data", "com.draretro.farm"));
            ShadowLooper.idleMainLooper();
            assertFalse(SDKAgent.hasOffer());
            SDKAgent.exeActiveTaskReward((context, coins) -> taken.add(coins));
        }
        assertEquals(List.of(50), taken);
        assertEquals(List.of(30), paid);
    }
}

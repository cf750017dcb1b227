package ads.mediation;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.SelfAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void pushTapOpensTheStoreAndTheNextHomeInterstitialShowsTheAd() throws Exception {
        // Debug logging is turned on; the show and click checks below read logged lines.
        Logger.setDebug(true);
        Backend backend = new Backend().sample().fetch();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SDKAgent.onResume(activity);
            SDKAgent.showPush(app);
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertNotNull(notification.getLargeIcon());
            // The tap intent must be immutable, as newer Android versions require a mutability
            // flag on PendingIntents.
            assertTrue(shadowOf(notification.contentIntent).isImmutable());
            notification.contentIntent.send();
            ShadowLooper.idleMainLooper();
            // The store page's id parameter is the pushed package; the null check next shows that
            // only one activity was started.
            String pkg = shadowOf(app).getNextStartedActivity().getData().getQueryParameter("id");
            assertNull(shadowOf(app).getNextStartedActivity());
            SelfAdData ad = null;
            for (SelfAdData item : AdDataProvider.getInstance().getItems()) {
                // If more than one item matches, the last one wins; ad stays null when none match.
                ad = pkg.equals(item.pkgname) ? item : ad;
            }
            // the short description is the title, the ad's title the text
            assertEquals(ad.sdesc, notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(ad.title, notification.extras.getString(Notification.EXTRA_TEXT));
            assertTrue(Backend.logged("[show][push] " + pkg) > 0 && Backend.logged("[click][push] " + pkg) > 0);
            // only the next home interstitial shows the pushed ad
            backend.put("config.json", "{\"switch\":{\"interstitial\":1},\"items\":{\"interstitial\":[{\"name\":\"self\"}]}}")
                    .put("selfads.json", "[{\"pkgname\":\"com.other\",\"images\":[{\"path\":\"racer_p.png\",\"type\":\"p\"}]}]").fetch();
            SDKAgent.showInterstitial(activity, SDKAgent.PAGE_HOME);
            ShadowLooper.idleMainLooper();
            assertTrue(Backend.logged("[show][interstitial] " + pkg) > 0);
            InterstitialDialog shown = (InterstitialDialog) ShadowDialog.getLatestDialog();
            // startTime is moved back so the back press is accepted; closing this dialog lets the
            // next show fall back to com.other.
            shown.startTime -= 2000; // past its close delay
            shown.onBackPressed();
            ShadowLooper.idleMainLooper();
            SDKAgent.showInterstitial(activity, SDKAgent.PAGE_HOME);
            ShadowLooper.idleMainLooper();
            assertTrue(Backend.logged("[show][interstitial] com.other") > 0);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void pushRuleSetsVibrationAndSoundAndASwitchedOffPushPostsNone() throws Exception {
        Backend backend = new Backend().sample().fetch();
        try {
            // push_rule 0..3: {vibrate, sound}
            boolean[][] rules = {{true, true}, {true, false}, {false, false}, {false, true}};
            for (int rule = 0; rule < rules.length; rule++) {
                SdkState.getInstance().load("{\"switch\":{\"push\":1},\"push_rule\":" + rule + "}");
                SDKAgent.showPush(app);
                Notification notification = shadowOf(manager).getAllNotifications().get(0);
                // On API 26+, vibration and sound are set on the channel, not on the notification.
                NotificationChannel channel = manager.getNotificationChannel(notification.getChannelId());
                assertEquals("rule " + rule, rules[rule][0], channel.shouldVibrate());
                assertEquals("rule " + rule, rules[rule][1], channel.getSound() != null);
            }
            manager.cancelAll();
            // Two separate blocks are tried: the config push switch set to 0, and
            // setPushEnable(false) with the switch on.
            SdkState.getInstance().load("{\"switch\":{\"push\":0}}");
            SDKAgent.showPush(app);
            SdkState.getInstance().load("{\"switch\":{\"push\":1}}");
            SDKAgent.setPushEnable(false);
            SDKAgent.showPush(app);
            assertEquals(0, shadowOf(manager).size());
        } finally {
            // setPushEnable is global state, restored so that later tests still post pushes.
            SDKAgent.setPushEnable(true);
            backend.stop();
        }
    }

    @Test
    public void referrerOfAnotherAppCompletesItsInstallOfferAndOtherAppsPushesAreIgnored() throws Exception {
        Backend backend = new Backend().sample().fetch();
        try {
            // Before the referrer, farm is the first entry of getItems(1).
            assertEquals("com.draretro.farm", AdDataProvider.getInstance().getItems(1).get(0).pkgname);
            app.sendBroadcast(new Intent(MonitorHandler.ACTION).putExtra("data", "com.draretro.farm"));
            ShadowLooper.idleMainLooper();
            assertTrue(AdDataProvider.getInstance().getItems(1).isEmpty());
            // Cleared, so the final null check shows that the other app's broadcast set nothing.
            AdDataProvider.getInstance().setPushAdData(null);
            // A broadcast naming another package, even with a realIntent, starts nothing.
            app.sendBroadcast(new Intent(MonitorHandler.ACTION).putExtra("packageName", "com.other.game")
                    .putExtra("selfAdData", "{}").putExtra("realIntent", new Intent(Intent.ACTION_VIEW)));
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(app).getNextStartedActivity());
            assertNull(AdDataProvider.getInstance().getPushAdData());
        } finally {
            backend.stop();
        }
    }
}

package com.draretro.metaplatform;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.EditText;

import ads.mediation.SdkState;
import com.draretro.metabase.MetaBase;
import com.draretro.metabase.engines.UnityCallBack;
import com.draretro.metaplatform.services.EventTracker;
import com.draretro.metaplatform.services.GameServices;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MetaPlatformTest {
    /**
     * Records the request code passed to finishActivity, so a test can see which started list was
     * closed. 0 means none.
     */
    public static class GameActivity extends Activity {
        int finished;

        @Override
        public void finishActivity(int requestCode) {
            finished = requestCode;
        }
    }

    GameActivity game;
    ShadowActivity shadow;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadow = shadowOf(game);
        // This version name comes back as the feedback mail's subject and from 0x131.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).versionName = "1.2";
        params("'rate_ctrl':'{exe=1}{time=2,4}{star=4}'");
        MetaBase.initMeta(game);
        MetaPlatform.initMeta();
    }

    static void params(String params) {
        SdkState.getInstance().load("{'params':{" + params + "}}");
    }

    static String plat(int code, String param) {
        return MetaPlatform.invokePlat(code, param);
    }

    /**
     * One game over is the three calls made around its end. Each answers an empty string when
     * nothing is to show, giving ",,".
     */
    String gameOver() {
        return plat(3, "MSLocationOverBefore") + "," + plat(3, "MSLocationOverAfter") + "," + plat(3, "MSLocationOverOver");
    }

    @Test
    public void rateIsAskedAtTheConfiguredGameOversAndAnswerOpensStoreOrMail() {
        assertEquals(",,", gameOver());
        // The 2nd game over is listed in time=2,4. Only the Before location answers the rate type.
        assertEquals("MSTypeRate,MSTypeNull,MSTypeNull", gameOver());
        assertEquals(",,", gameOver());
        plat(0x105, "4"); // the game's rating dialog answers with its stars
        // 4 stars reaches star=4, so the store page opens. 3 stars below it opens the feedback
        // mail instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.draretro.fun", shadow.getNextStartedActivity().getDataString());
        assertEquals(",,", gameOver()); // rated: the 4th game over asks no more
        plat(0x105, "3");
        Intent mail = shadow.getNextStartedActivity();
        assertEquals("feedback@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("1.2", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void serverParamSwitches() {
        params("'rate_ctrl:en':'{exe=0}{menu_exe=1}{time=1}','meta_params':'{share_link=http://s.example/}',"
                + "'op_server':'{moregames=http://more.example/}'");
        assertEquals(",,", gameOver());
        assertEquals("false", plat(0x123, ""));
        assertEquals("true", plat(0x119, ""));
        // share_link comes from the server's meta_params, not the manifest.
        assertEquals("http://s.example/", plat(0x115, ""));
        assertEquals("true", plat(0x125, ""));
        // Reads any server part by name: here the moregames value inside op_server.
        assertEquals("http://more.example/", plat(0x132, "{partName:'op_server',name:'moregames'}"));
        params("");
        // With no params at all the answer turns false again, so it reads the params on each call.
        assertEquals("false", plat(0x125, ""));
    }

    @Test
    public void engineCallsReachTheGameOnTheMainOrGlThread() throws Exception {
        StringBuffer got = new StringBuffer();
        // Records the thread's name too, to check which thread ran the engine call.
        UnityCallBack engine = (id, args) -> got.append(Thread.currentThread().getName() + ":" + id + args);
        MetaBase.setUnityCallBack(engine);
        // Called from another thread, the call is posted to the main looper. It runs only at
        // idleMainLooper, on the test thread that Robolectric uses as main.
        Thread other = new Thread(() -> MetaPlatform.invokeGameInMainLooper(11, "a"));
        other.start();
        other.join();
        ShadowLooper.idleMainLooper();
        assertEquals(Thread.currentThread().getName() + ":11a", got.toString());

        GLSurfaceView gl = new GLSurfaceView(game);
        gl.setRenderer(new GLSurfaceView.Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            public void onDrawFrame(GL10 gl) {
            }
        });
        MetaBase.initMeta(game, gl);
        MetaBase.setUnityCallBack(engine);
        got.setLength(0);
        MetaPlatform.invokeGameInMainLooper(12, "b");
        // The GL thread runs on its own. Polling up to 200 × 10 ms = 2 s waits for it without a
        // fixed sleep.
        for (int i = 0; i < 200 && got.length() == 0; i++) {
            Thread.sleep(10);
        }
        // GLSurfaceView names its render thread "GLThread <id>".
        assertTrue(got.toString(), got.toString().matches("GLThread \\d+:12b"));
    }

    @Test
    public void preferencesAndDeviceState() {
        assertEquals("false", plat(0x111, ""));
        plat(0x110, "");
        assertEquals("true", plat(0x111, ""));
        assertEquals("Play Now", plat(0x100, "draretro_play_now"));
        assertEquals("1.2", plat(0x131, ""));
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        assertEquals("dev-1", plat(0x10A, ""));
        game.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "code-7"));
        assertEquals("code-7", plat(0x113, ""));
        plat(0x112, "300");
        // The argument is the vibration length in milliseconds.
        assertEquals(300, shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals("true", plat(0x116, ""));
        // With no active network the answer is false.
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("false", plat(0x116, ""));
        assertEquals("false", plat(0x127, "com.a,com.b"));
        PackageInfo other = new PackageInfo();
        other.packageName = "com.b";
        shadowOf(game.getPackageManager()).installPackage(other);
        // A comma list where any installed package gives true. The space in "com.a, com.b" is
        // trimmed before the lookup.
        assertEquals("true", plat(0x127, "com.a, com.b"));
    }

    @Test
    public void gameServicesAndAnalytics() {
        // These are static, so they are set and cleared here before use.
        GameServices.signedIn = false;
        GameServices.savedGames.put("slot1", "level 9");
        StringBuilder loaded = new StringBuilder();
        MetaBase.setUnityCallBack((id, args) -> loaded.append(id + ":" + args + ";"));
        UMGameAgent.events.clear();
        EventTracker.events.clear();
        plat(0x122, "");
        assertEquals(GameServices.PLAYER_ID, plat(0x120, ""));
        plat(0x101, "{score:120,category:'best'}");
        plat(0x102, "{indentifier:'first_win'}");
        plat(0x104, "best");
        plat(0x121, "slot1");
        plat(0x121, "slot2");
        // The loads answer the game through the main looper, so it must idle before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(120), GameServices.scores.get("best"));
        assertTrue(GameServices.achievements.contains("first_win"));
        assertEquals("best", GameServices.shownLeaderboard);
        // Each 0x121 answers with its own id: slot1's saved text, then an empty string for slot2,
        // which has no save.
        assertEquals(0x121 + ":level 9;" + 0x121 + ":;", loaded.toString());
        plat(0x126, "");
        assertEquals("", plat(0x120, ""));
        MetaPlatform.onStart();
        assertTrue(GameServices.connected);

        plat(0x114, "open_shop");
        plat(0x128, "{event:'coins',number:5}");
        // 'other' is none of the three statuses and records nothing, so the list ends at
        // finishLevel.
        for (String status : new String[] {"MSStartLevel", "MSFailLevel", "MSFinishLevel", "other"}) {
            plat(0x129, "{level:'3',status:'" + status + "'}");
        }
        assertEquals(Arrays.asList("event:open_shop", "event:coins:5", "startLevel:3", "failLevel:3", "finishLevel:3"),
                UMGameAgent.events);
        plat(0x124, "{screenName:'menu',category:'ui',action:'tap',label:'play',value:2}");
        // The fields are joined with '|' in the order screenName, category, action, label, value.
        assertEquals(Arrays.asList("menu|ui|tap|play|2"), EventTracker.events);
    }

    @Test
    public void intentsStarted() throws Exception {
        plat(0x103, "");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("too hard");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("too hard", shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        plat(0x130, "{email:'a@x.example',copyto:'b@x.example',subject:'s',text:'t'}");
        // copyto goes out as the CC address.
        assertEquals("b@x.example", shadow.getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_CC)[0]);

        File img = File.createTempFile("shot", ".png");
        // A single known byte, read back through the content Uri below.
        Files.write(img.toPath(), new byte[] {7});
        plat(0x106, "{text:'my score',imgPath:'" + img.getPath() + "'}");
        Uri stream = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(img.getPath(), stream.getPath());
        // no file:// leaves the app on Android 7+: the other app reads the image through our provider
        assertEquals("content", stream.getScheme());
        assertEquals(7, game.getContentResolver().openInputStream(stream).read());
        plat(0x109, "{text:'my score',imgPath:'/none.png'}");
        // The image does not exist, yet the share still starts. The text rides in the EXTRA_INTENT
        // of the started intent.
        Intent inner = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("my score", inner.getStringExtra(Intent.EXTRA_TEXT));
        plat(0x10B, "hi");
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        plat(0x10C, "");
        // 0x10C finishes the list 0x10B started, by that list's request code.
        assertEquals(chooser.requestCode, game.finished);
        game.finished = 0;
        plat(0x10B, "hi");
        // Once a result for that request code arrives, the list counts as closed.
        MetaPlatform.onActivityResult(chooser.requestCode, Activity.RESULT_OK, null);
        plat(0x10C, "");
        assertEquals(0, game.finished); // the list already closed

        // Drops the intents left over, so the next read is the one 0x107 starts.
        shadow.clearNextStartedActivities();
        plat(0x107, "");
        assertEquals("http://fanpage.example/", shadow.getNextStartedActivity().getDataString());
        plat(0x108, "");
        assertEquals("http://moregames.example/", shadow.getNextStartedActivity().getDataString());
        plat(0x133, "https://news.example/");
        assertEquals("https://news.example/", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void localNoticeIsShownWhenDueAndCancelled() throws Exception {
        AlarmManager alarms = game.getSystemService(AlarmManager.class);
        NotificationManager notes = game.getSystemService(NotificationManager.class);
        long now = System.currentTimeMillis();
        plat(0x117, "{key:'daily',content:'Come back!',delayTim:600,badgeNum:2}");
        // Same key: this replaces the first notice, so one alarm stays. delayTim is in seconds, so
        // 60 means a trigger between now+60 000 ms and now+600 000 ms.
        plat(0x117, "{key:'daily',content:'Gift ready',delayTim:60,badgeNum:3}");
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm due = shadowOf(alarms).peekNextScheduledAlarm();
        assertTrue(due.triggerAtTime >= now + 60000 && due.triggerAtTime < now + 600000);
        // Fires the alarm by hand instead of waiting for it.
        due.operation.send();
        ShadowLooper.idleMainLooper();
        // The key is the notification tag, with id 0.
        Notification shown = shadowOf(notes).getNotification("daily", 0);
        assertEquals("Gift ready", shadowOf(shown).getContentText());
        // badgeNum becomes Notification.number.
        assertEquals(3, shown.number);
        plat(0x118, "daily");
        assertNull(shadowOf(notes).getNotification("daily", 0));
        // Cancelling by key removes both the shown notice and its pending alarm.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}

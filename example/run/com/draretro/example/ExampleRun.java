package com.draretro.example;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.draretro.backend.BackendServer;
import com.draretro.fun.SDKAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the backend replacement on 127.0.0.1 serving stubs/data, and the example game
 * run under Robolectric against it; prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExampleRun {
    /**
     * Index of the next unprinted log item under GameActivity.TAG, so each print shows only what
     * is new.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        // The backend runs on a temporary copy, leaving stubs/data unchanged between runs.
        File data = Files.createTempDirectory("backend").toFile();
        copy(new File("stubs/data"), data);
        BackendServer backend = new BackendServer(data);
        String host = "http://127.0.0.1:" + backend.start(0);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Same key as AdContext.HOST_KEY, which getHost reads from manifest meta-data; it is set
        // before the activity is built.
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("draretro_host", host);
        System.out.println("backend replacement on " + host + " serving stubs/data");
        try {
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
            GameActivity game = controller.get();
            // Polls for up to 5 s (200 × 25 ms); on timeout the run goes on and prints null.
            waitFor(() -> SDKAgent.getOnlineParam("ad_video") != null);
            System.out.println("config fetched: online param ad_video=" + SDKAgent.getOnlineParam("ad_video"));

            step("interstitial (level failed)", () -> SDKAgent.hasInterstitial(SDKAgent.PAGE_FAIL), game::onLevelFailed);
            step("rewarded video", SDKAgent::hasVideo, game::onWatchVideoForCoins);
            step("native (main menu)", SDKAgent::hasNative, game::onMainMenu);
            System.out.println("  native views in the game: " + (game.findViewById(android.R.id.content) instanceof ViewGroup
                    ? ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount() : 0));
            step("offer wall (free coins)", SDKAgent::hasOffer, game::onFreeCoins);
            Intent started = shadowOf(game).getNextStartedActivity();
            System.out.println("  started " + (started == null ? "nothing" : started.getComponent().getShortClassName()));
            step("rate prompt (game over)", () -> true, game::onGameOver);
            step("exit dialog (back)", () -> true, game::onBackPressed);
            Dialog exit = ShadowDialog.getLatestDialog();
            System.out.println("  exit dialog " + (exit != null && exit.isShowing() ? "shown; the player taps yes" : "not shown"));
            if (exit != null) {
                // Clicks the first view, depth first, whose app resource entry is named yesBtn.
                clickYes(exit.getWindow().getDecorView());
                ShadowLooper.idleMainLooper();
                print();
            }
            controller.pause().stop().destroy();

            String kept = RuntimeEnvironment.getApplication().getSharedPreferences("draretro_sdk", 0).getString("event_log", "[]");
            System.out.println("events kept for the next batch of 10: " + new org.json.JSONArray(kept).length());
            File log = backend.eventLog();
            // No log file counts as zero posts. The isEmpty check is needed because splitting ""
            // yields one element.
            String events = log.exists() ? new String(Files.readAllBytes(log.toPath()), "UTF-8").trim() : "";
            System.out.println("events posted to the backend: " + (events.isEmpty() ? 0 : events.split("\n").length) + " posts");
            for (String line : events.isEmpty() ? new String[0] : events.split("\n")) {
                System.out.println("  " + (line.length() > 160 ? line.substring(0, 160) + "..." : line));
            }
        } finally {
            backend.stop();
            System.out.println("backend stopped");
        }
    }

    /**
     * Waits for readiness but runs the action either way, then pumps the main looper 40 times 25
     * ms apart (about 1 s) so posted callbacks reach the log.
     */
    private void step(String name, Callable<Boolean> ready, Runnable action) throws Exception {
        waitFor(ready);
        System.out.println(name + ": " + (ready.call() ? "available" : "not available"));
        action.run();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        print();
    }

    // what the game logged since the last step
    private void print() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(GameActivity.TAG);
        for (; printed < logs.size(); printed++) {
            System.out.println("  game: " + logs.get(printed).msg);
        }
    }

    private static boolean clickYes(View view) {
        // 0x7f is the package byte of app resource ids. Other ids, including NO_ID (0xff after the
        // shift), are skipped before getResourceEntryName, which throws for ids it doesn't know.
        if ((view.getId() >>> 24) == 0x7f && "yesBtn".equals(view.getResources().getResourceEntryName(view.getId()))) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickYes(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns silently on timeout, so callers check the condition again themselves.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * from must be a directory, since listFiles returns null otherwise. Files.copy refuses
     * existing targets.
     */
    private static void copy(File from, File to) throws Exception {
        to.mkdirs();
        for (File file : from.listFiles()) {
            if (file.isDirectory()) {
                copy(file, new File(to, file.getName()));
            } else {
                Files.copy(file.toPath(), new File(to, file.getName()).toPath());
            }
        }
    }
}

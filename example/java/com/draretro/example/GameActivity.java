package com.draretro.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.draretro.fun.AdListener;
import com.draretro.fun.ExitListener;
import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.AdBase;
import com.draretro.metabase.MetaBase;
import com.draretro.metabase.engines.UnityCallBack;
import com.draretro.metaplatform.MetaPlatform;

/**
 * A game's activity: the SDK follows its life cycle and the game shows ads where it wants them.
 */
public class GameActivity extends Activity {
    /**
     * Package-visible because ExampleRun prints the log lines under this tag, so a new tag changes
     * what that run reports.
     */
    static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKAgent.onCreate(this);
        MetaBase.initMeta(this);
        // The engine callback only logs, so the run's output shows each method id with its
        // arguments.
        MetaBase.setUnityCallBack(new UnityCallBack() {
            @Override
            public void invokeGame(int methodId, String args) {
                Log.i(TAG, "engine callback " + methodId + " " + args);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKAgent.onDestroy(this);
    }

    public void onLevelFailed() {
        SDKAgent.showInterstitial(this, SDKAgent.PAGE_FAIL, new GameAdListener("interstitial"));
    }

    public void onWatchVideoForCoins() {
        SDKAgent.showVideo(this, new GameAdListener("video"));
    }

    public void onMainMenu() {
        SDKAgent.showNative(this, -1, 20, 0, 1);
    }

    public void onFreeCoins() {
        SDKAgent.showOffer(this);
    }

    // the engine asks whether to prompt for a rating before the game-over screen
    public void onGameOver() {
        Log.i(TAG, "rate prompt: " + MetaPlatform.invokePlat(3, "MSLocationOverBefore"));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone leaves the game open; the activity
        // finishes only through the exit listener.
        SDKAgent.showExit(this, new ExitListener() {
            @Override
            public void exit() {
                Log.i(TAG, "exit: the player leaves");
                finish();
            }
        });
    }

    /**
     * Logs every ad event prefixed with its kind. ad may be null in adShown and adLoadSucceeded,
     * which then log an empty name.
     */
    static class GameAdListener implements AdListener {
        final String kind;

        GameAdListener(String kind) {
            this.kind = kind;
        }

        public void adClicked() {
            Log.i(TAG, kind + ": adClicked (reward the player)");
        }

        public void adShown(AdBase ad) {
            Log.i(TAG, kind + ": adShown " + (ad == null ? "" : ad.name));
        }

        public void adClosed(AdBase ad) {
            Log.i(TAG, kind + ": adClosed");
        }

        public void noAdFound() {
            Log.i(TAG, kind + ": noAdFound");
        }

        public void adLoadSucceeded(AdBase ad) {
            Log.i(TAG, kind + ": adLoadSucceeded " + (ad == null ? "" : ad.name));
        }
    }
}

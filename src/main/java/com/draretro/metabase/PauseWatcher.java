package com.draretro.metabase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.draretro.fun.SDKAgent;

// 游戏在 setPauseTimeImportant 之后不久的暂停（视频）不算离开：回到游戏时取消切入插屏。只管下一次暂停
class PauseWatcher implements Application.ActivityLifecycleCallbacks {
    private static final long WINDOW_MS = 5000;
    /**
     * The 5000 ms window starts when this watcher is constructed.
     */
    private final long importantTime = System.currentTimeMillis();
    private boolean ownPause;

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == MetaBase.getActivity()) {
            // Only the first pause of the game's activity is judged. Inside the window it counts
            // as the game's own pause; later, the watcher unregisters and does nothing more.
            ownPause = System.currentTimeMillis() - importantTime < WINDOW_MS;
            if (!ownPause) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    // before the game's onResume (API 29+); onActivityResumed covers older systems
    @Override
    public void onActivityPreResumed(Activity activity) {
        onActivityResumed(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Clears the pending home interstitial once, then unregisters, so one pause-resume pair is
        // handled. On API 29+ the second resume callback finds ownPause false.
        if (activity == MetaBase.getActivity() && ownPause) {
            ownPause = false;
            SDKAgent.setHomeInterstitialPending(false);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package ads.mediation;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * 每 10 秒在 UI 线程中补充缓存；游戏在后台时不做
 */
public class PollTask extends TimerTask {
    /**
     * Timer threads have no looper, so refills are posted to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        // Checked on the timer thread. A pause that comes after posting does not cancel the
        // refresh already queued.
        if (LifecycleHelper.isPaused() || AdContext.isDisabled()) {
            return;
        }
        handler.post(new RefreshTask());
    }

    static class RefreshTask implements Runnable {
        @Override
        public void run() {
            try {
                AdapterRegistry.refreshInterstitials();
                cacheOthers();
            } catch (Exception e) {
                Logger.logError("cache ads error", e);
            }
        }
    }

    /**
     * One try covers all three loads. A failure in native caching skips videos and the banner for
     * this round.
     */
    static void cacheOthers() {
        try {
            NativeAdLoader.cacheNative();
            AdManager.cacheVideos();
            BannerManager.getInstance().loadBanner();
        } catch (Exception e) {
            Logger.logError("cache ads error", e);
        }
    }
}

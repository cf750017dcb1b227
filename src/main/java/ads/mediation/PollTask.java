package ads.mediation;

import java.util.TimerTask;

/**
 * 每 10 秒补充缓存；游戏在后台时不做
 */
public class PollTask extends TimerTask {
    @Override
    public void run() {
        if (LifecycleHelper.isPaused() || AdContext.isDisabled()) {
            return;
        }
        try {
            AdapterRegistry.refreshInterstitials();
            cacheOthers();
        } catch (Exception e) {
            Logger.logError("cache ads error", e);
        }
    }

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

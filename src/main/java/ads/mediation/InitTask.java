package ads.mediation;

/**
 * SDKAgent.onCreate 时在 UI 线程中开始缓存广告
 */
public class InitTask implements Runnable {
    @Override
    public void run() {
        try {
            // The steps run in order. One exception skips the steps after it.
            EventManager.getInstance().postStatistics();
            AdapterRegistry.preloadInterstitials();
            PollTask.cacheOthers();
        } catch (Exception e) {
            Logger.logError("InitTask error", e);
        }
    }
}

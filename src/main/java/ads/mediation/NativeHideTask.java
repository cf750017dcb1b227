package ads.mediation;

/**
 * A Runnable so the hide can be posted to the UI thread. Failures are only logged.
 */
public class NativeHideTask implements Runnable {
    @Override
    public void run() {
        try {
            NativeAdManager.getInstance().hideNative();
        } catch (Exception e) {
            Logger.error("hideNative error", e);
        }
    }
}

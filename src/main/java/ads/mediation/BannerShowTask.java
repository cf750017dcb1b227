package ads.mediation;

import android.app.Activity;

// aligning: 横幅的 gravity（Gravity.TOP、Gravity.BOTTOM）
public class BannerShowTask implements Runnable {
    private final Activity activity;
    private final int aligning;

    /**
     * Exceptions from showBanner are logged instead of reaching the thread that runs the task.
     * aligning is passed through unchanged.
     */
    public BannerShowTask(Activity activity, int aligning) {
        this.activity = activity;
        this.aligning = aligning;
    }

    @Override
    public void run() {
        try {
            BannerManager.getInstance().showBanner(activity, aligning);
        } catch (Exception e) {
            Logger.error("showBanner error", e);
        }
    }
}

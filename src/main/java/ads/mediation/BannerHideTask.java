package ads.mediation;

import android.app.Activity;

/**
 * Exceptions are logged instead of reaching the thread that runs the task.
 */
public class BannerHideTask implements Runnable {
    private final Activity activity;

    public BannerHideTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BannerManager.getInstance().hideBanner(activity);
        } catch (Exception e) {
            Logger.error("hideBanner error", e);
        }
    }
}

package ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.draretro.fun.SDKAgent;

/**
 * 游戏前后台切换：离开游戏后回来时显示切入插屏
 */
public class LifecycleHelper {
    private static boolean paused;

    public static void init(Activity activity) {
        paused = false;
    }

    /**
     * Marks a home interstitial as pending so that coming back to the game can show it. PollTask
     * also skips cache refills while paused is set.
     */
    public static void onPause(Activity activity) {
        paused = true;
        SDKAgent.setHomeInterstitialPending(true);
    }

    public static void onResume(Activity activity) {
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void onExit(Context context) {
        BannerManager.getInstance().destroyBanner();
        VideoAdManager.getInstance().cancelVideo();
    }
}

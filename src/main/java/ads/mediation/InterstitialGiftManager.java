package ads.mediation;

import android.app.Activity;

import com.draretro.fun.AdListener;
import com.draretro.fun.SDKAgent;

/**
 * The gift interstitial: the interstitial of the gift page (SDKAgent.PAGE_GIFT), whichever place of the game asks.
 */
public class InterstitialGiftManager {

    private static InterstitialGiftManager instance = new InterstitialGiftManager();

    public static InterstitialGiftManager getInstance() {
        return instance;
    }

    public boolean hasGift(String page) {
        // page is not used. Availability is always that of SDKAgent.PAGE_GIFT.
        return InterstitialManager.getInstance().hasInterstitial(SDKAgent.PAGE_GIFT);
    }

    public void showGift(Activity activity, String page, AdListener listener) {
        Logger.log("gift", AdContext.fullscreenPlace, "show at " + page);
        // page only appears in the log and is not passed on.
        InterstitialManager.getInstance().showGift(activity, listener);
    }
}

/*
 * Logs display events of the AppLovin rewarded ad and, once the ad is hidden, asks the owner to
 * preload the next one.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class AppLovinRewardedDisplayListener implements AppLovinAdDisplayListener {
    final AppLovinRewardedAdapter owner;

    AppLovinRewardedDisplayListener(AppLovinRewardedAdapter adapter) {
        owner = adapter;
    }

    public void adDisplayed(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdContext.videoPlace, "adDisplayed called!");
    }

    public void adHidden(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdContext.videoPlace, "adHidden called!");
        // The preload starts a new load, and its result arrives at the load listener.
        owner.preloadAd();
    }
}

/*
 * Reports an AppLovin interstitial being displayed or hidden to the log and to the owner's
 * callback, when show has set one.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class AppLovinDisplayListener implements AppLovinAdDisplayListener {

    final AppLovinInterstitial owner;

    AppLovinDisplayListener(AppLovinInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        Logger.log(owner.getName(), AdContext.fullscreenPlace, "show");

        if (owner.callback != null) {
            owner.callback.onAdShown();
        }
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        Logger.log(owner.getName(), AdContext.fullscreenPlace, "close");
        // Because ready is cleared on hide, isAdReady stays false until a later loadAd delivers
        // another ad.
        owner.ready = false;

        if (owner.callback != null) {
            owner.callback.onAdClosed();
        }
    }
}

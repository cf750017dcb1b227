/*
 * Handles an AppLovin interstitial click by logging it and, when show has set a callback,
 * forwarding it through onAdClicked.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class AppLovinClickListener implements AppLovinAdClickListener {

    final AppLovinInterstitial owner;

    AppLovinClickListener(AppLovinInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Logger.log(owner.getName(), AdContext.fullscreenPlace, "click");

        if (owner.callback != null) {
            owner.callback.onAdClicked();
        }
    }
}

/*
 * Handles the result of AppLovinInterstitial's next-ad request. On success it stores the ad and
 * marks the owner ready; on failure it only logs. In either case it informs the callback if show
 * has set one.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

class AppLovinLoadListener implements AppLovinAdLoadListener {

    final AppLovinInterstitial owner;

    AppLovinLoadListener(AppLovinInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        owner.ad = appLovinAd;
        Logger.log(owner.getName(), AdContext.fullscreenPlace, "load success");
        owner.ready = true;

        if (owner.callback != null) {
            owner.callback.onAdLoaded(owner);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Logger.log(owner.getName(), AdContext.fullscreenPlace, "load failed errorCode=" + errorCode);

        if (owner.callback != null) {
            owner.callback.onAdFailed();
        }
    }
}

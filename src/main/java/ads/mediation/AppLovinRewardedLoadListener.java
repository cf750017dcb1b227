/*
 * Records AppLovin load results on the rewarded adapter and reports them to its callback.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

class AppLovinRewardedLoadListener implements AppLovinAdLoadListener {
    final AppLovinRewardedAdapter owner;

    AppLovinRewardedLoadListener(AppLovinRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Logger.log("Rewarded video loaded.");
        Logger.log("applovin", AdContext.videoPlace, "cache success");
        // The flag is set before the callback, so isReady can already return true inside onLoaded;
        // it is set even when the ad object is null, though onLoaded is not sent then.
        owner.adLoaded = true;
        if(owner.callback != null && appLovinAd != null) {
            owner.callback.onLoaded(owner);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Logger.log("applovin", AdContext.videoPlace, "load failed errorCode=" + errorCode);
        owner.adLoaded = false;
        if (owner.callback != null) {
            owner.callback.onFailed();
        }
    }
}

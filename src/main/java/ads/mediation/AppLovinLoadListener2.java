package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

class AppLovinLoadListener2 implements AppLovinAdLoadListener {
    final AppLovinRewardedAdapter owner;

    AppLovinLoadListener2(AppLovinRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Logger.log("Rewarded video loaded.");
        Logger.log("applovin", AdContext.placement, "cache success");
        owner.adLoaded = true;
        if(owner.callback != null && appLovinAd != null) {
            owner.callback.onLoaded(owner);
        }
    }

    @Override
    public void failedToReceiveAd(int i) {
        Logger.log("applovin", AdContext.placement, "load failed errorCode=" + i);
        owner.adLoaded = false;
        if (owner.callback != null) {
            owner.callback.onFailed();
        }
    }
}

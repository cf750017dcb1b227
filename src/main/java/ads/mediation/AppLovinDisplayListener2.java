package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class AppLovinDisplayListener2 implements AppLovinAdDisplayListener {
    final AppLovinRewardedAdapter owner;

    AppLovinDisplayListener2(AppLovinRewardedAdapter adapter) {
        owner = adapter;
    }

    public void adDisplayed(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdContext.placement, "adDisplayed called!");
    }

    public void adHidden(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdContext.placement, "adHidden called!");
        owner.preloadAd();
    }
}

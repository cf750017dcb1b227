package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class AppLovinClickListener2 implements AppLovinAdClickListener {
    final AppLovinRewardedAdapter owner;

    AppLovinClickListener2(AppLovinRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdContext.placement, "adClicked called!");
    }
}

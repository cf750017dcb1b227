/*
 * Logs clicks on the AppLovin rewarded ad; unlike the other listeners, it forwards nothing to the
 * owner's callback.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class AppLovinRewardedClickListener implements AppLovinAdClickListener {
    final AppLovinRewardedAdapter owner;

    AppLovinRewardedClickListener(AppLovinRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdContext.videoPlace, "adClicked called!");
    }
}

package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

class AppLovinRewardListener implements AppLovinAdRewardListener {
    final AppLovinRewardedAdapter owner;

    AppLovinRewardListener(AppLovinRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
        Logger.log("applovin", AdContext.TAG_REWARDED, "userRewardVerified called!");
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map map) {
        Logger.log("applovin", AdContext.TAG_REWARDED, "userOverQuota called!");
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
        Logger.log("applovin", AdContext.TAG_REWARDED, "userRewardRejected called!");
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
        Logger.log("applovin", AdContext.TAG_REWARDED, "validationRequestFailed called!");
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdContext.TAG_REWARDED, "userDeclinedToViewAd called!");
    }
}

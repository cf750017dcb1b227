/*
 * Handles AppLovin reward validation outcomes for the rewarded adapter. Only a verified reward
 * reaches the owner's callback, as onRewarded. Over quota, rejection, failed validation and a
 * declined view are only logged, so the caller gets no reward signal for any of them.
 */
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
        Logger.log("applovin", AdContext.videoPlace, "userRewardVerified called!");
        if(owner.callback != null) {
            owner.callback.onRewarded();
        }
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map map) {
        Logger.log("applovin", AdContext.videoPlace, "userOverQuota called!");
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
        Logger.log("applovin", AdContext.videoPlace, "userRewardRejected called!");
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
        Logger.log("applovin", AdContext.videoPlace, "validationRequestFailed called!");
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdContext.videoPlace, "userDeclinedToViewAd called!");
    }
}

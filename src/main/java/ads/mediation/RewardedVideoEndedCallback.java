/*
 * Treats the end of the Appnext rewarded video as the reward: it logs the event and calls
 * onRewarded on the adapter's current callback, if one is set.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnVideoEnded;

class RewardedVideoEndedCallback implements OnVideoEnded {
    final AppnextRewardedAdapter owner;

    RewardedVideoEndedCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void videoEnded() {
        Logger.log("appnext", AdContext.videoPlace, "video show end");
        if (owner.callback != null) {
            owner.callback.onRewarded();
        }
    }
}

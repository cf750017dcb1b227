/*
 * Reports a loaded Appnext rewarded video to the adapter's current callback, passing the adapter
 * itself; the placement id argument is ignored.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnAdLoaded;

class RewardedLoadedCallback implements OnAdLoaded {
    final AppnextRewardedAdapter owner;

    RewardedLoadedCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adLoaded(String placementId) {
        Logger.log("appnext", AdContext.videoPlace, "cache success");
        if (owner.callback != null) {
            owner.callback.onLoaded(owner);
        }
    }
}

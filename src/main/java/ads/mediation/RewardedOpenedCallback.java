/*
 * Passes the Appnext rewarded video's open event to the adapter's current callback as onShown
 * after logging it; nothing is forwarded when no callback is set.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnAdOpened;

class RewardedOpenedCallback implements OnAdOpened {
    final AppnextRewardedAdapter owner;

    RewardedOpenedCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adOpened() {
        Logger.log("appnext", AdContext.videoPlace, "show start");
        if (owner.callback != null) {
            owner.callback.onShown();
        }
    }
}

/*
 * Logs clicks on the Appnext rewarded video; unlike the other rewarded callbacks, it forwards
 * nothing to the adapter's callback.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnAdClicked;

class RewardedClickedCallback implements OnAdClicked {

    final AppnextRewardedAdapter owner;

    RewardedClickedCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adClicked() {
        Logger.log("appnext", AdContext.videoPlace, "click");
    }
}

/*
 * Passes the Appnext rewarded video's close event to the adapter's current callback as onClosed
 * after logging it; nothing is forwarded when no callback is set.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnAdClosed;

class RewardedClosedCallback implements OnAdClosed {
    final AppnextRewardedAdapter owner;

    RewardedClosedCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onAdClosed() {
        Logger.log("appnext", AdContext.videoPlace, "close");
        if (owner.callback != null) {
            owner.callback.onClosed();
        }
    }
}

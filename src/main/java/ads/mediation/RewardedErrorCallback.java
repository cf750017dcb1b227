/*
 * Turns an Appnext rewarded video error into onFailed on the adapter's current callback; the SDK's
 * error text is only logged.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnAdError;

class RewardedErrorCallback implements OnAdError {
    final AppnextRewardedAdapter owner;

    RewardedErrorCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adError(String error) {
        Logger.log("appnext", AdContext.videoPlace, "load failed error=" + error);
        if (owner.callback != null) {
            owner.callback.onFailed();
        }
    }
}

/*
 * Turns an Appnext interstitial error into onAdFailed on the adapter's current callback; the SDK's
 * error text is only logged, not passed on.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnAdError;

class AppnextErrorCallback implements OnAdError {
    final AppnextInterstitialAdapter owner;

    AppnextErrorCallback(AppnextInterstitialAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adError(String error) {
        Logger.log("appnext", AdContext.fullscreenPlace, "load failed error=" + error);
        if (owner.callback != null) {
            owner.callback.onAdFailed();
        }
    }
}

/*
 * Reports the Appnext interstitial opening to the adapter's current callback as onAdShown after
 * logging it; without a callback, only the log remains.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnAdOpened;

class AppnextOpenedCallback implements OnAdOpened {
    final AppnextInterstitialAdapter owner;

    AppnextOpenedCallback(AppnextInterstitialAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adOpened() {
        Logger.log("appnext", AdContext.fullscreenPlace, "show");
        if (owner.callback != null) {
            owner.callback.onAdShown();
        }
    }
}

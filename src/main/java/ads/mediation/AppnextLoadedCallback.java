/*
 * Reports a finished Appnext interstitial load to the adapter's current callback, passing the
 * adapter itself so the caller can show it; the placement id is ignored.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnAdLoaded;

class AppnextLoadedCallback implements OnAdLoaded {
    final AppnextInterstitialAdapter owner;

    AppnextLoadedCallback(AppnextInterstitialAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adLoaded(String placementId) {
        Logger.log("appnext", AdContext.fullscreenPlace, "load success");
        if (owner.callback != null) {
            owner.callback.onAdLoaded(owner);
        }
    }
}

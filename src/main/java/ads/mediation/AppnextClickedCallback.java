/*
 * Forwards Appnext interstitial clicks to the interstitial adapter's callback, which is read at
 * click time, so it is the one passed to the latest show.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnAdClicked;

class AppnextClickedCallback implements OnAdClicked {

    final AppnextInterstitialAdapter owner;

    AppnextClickedCallback(AppnextInterstitialAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void adClicked() {
        Logger.log("appnext", AdContext.fullscreenPlace, "click");
        if (owner.callback != null) {
            owner.callback.onAdClicked();
        }
    }
}

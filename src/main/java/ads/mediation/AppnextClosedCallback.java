/*
 * Passes the Appnext interstitial close event to the adapter's current callback as onAdClosed
 * after logging it; when no callback is set, only the log remains.
 */
package ads.mediation;

import com.appnext.core.callbacks.OnAdClosed;

class AppnextClosedCallback implements OnAdClosed {
    final AppnextInterstitialAdapter owner;

    AppnextClosedCallback(AppnextInterstitialAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onAdClosed() {
        Logger.log("appnext", AdContext.fullscreenPlace, "close");
        if (owner.callback != null) {
            owner.callback.onAdClosed();
        }
    }
}

package ads.mediation;

import com.appnext.core.callbacks.OnAdClosed;

class AppnextClosedCallback implements OnAdClosed {
    final AppnextInterstitialAdapter owner;

    AppnextClosedCallback(AppnextInterstitialAdapter adapter) {
        owner = adapter;
    }
}

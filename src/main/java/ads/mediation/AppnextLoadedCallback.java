package ads.mediation;

import com.appnext.core.callbacks.OnAdLoaded;

class AppnextLoadedCallback implements OnAdLoaded {
    final AppnextInterstitialAdapter owner;

    AppnextLoadedCallback(AppnextInterstitialAdapter adapter) {
        owner = adapter;
    }
}

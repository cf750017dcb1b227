package ads.mediation;

import com.appnext.core.callbacks.OnAdError;

class AppnextErrorCallback implements OnAdError {
    final AppnextInterstitialAdapter owner;

    AppnextErrorCallback(AppnextInterstitialAdapter adapter) {
        owner = adapter;
    }
}

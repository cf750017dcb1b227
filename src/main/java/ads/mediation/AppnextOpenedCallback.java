package ads.mediation;

import com.appnext.core.callbacks.OnAdOpened;

class AppnextOpenedCallback implements OnAdOpened {
    final AppnextInterstitialAdapter owner;

    AppnextOpenedCallback(AppnextInterstitialAdapter adapter) {
        owner = adapter;
    }
}

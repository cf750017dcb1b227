package ads.mediation;

import com.appnext.core.callbacks.OnAdClicked;

class AppnextClickedCallback implements OnAdClicked {

    final AppnextInterstitialAdapter owner;

    AppnextClickedCallback(AppnextInterstitialAdapter adapter) {
        owner = adapter;
    }
}

package ads.mediation;

import com.appnext.core.callbacks.OnAdLoaded;

class RewardedLoadedCallback implements OnAdLoaded {
    final AppnextRewardedAdapter owner;

    RewardedLoadedCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }
}

package ads.mediation;

import com.appnext.core.callbacks.OnAdClosed;

class RewardedClosedCallback implements OnAdClosed {
    final AppnextRewardedAdapter owner;

    RewardedClosedCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }
}

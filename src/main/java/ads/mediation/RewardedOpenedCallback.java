package ads.mediation;

import com.appnext.core.callbacks.OnAdOpened;

class RewardedOpenedCallback implements OnAdOpened {
    final AppnextRewardedAdapter owner;

    RewardedOpenedCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }
}

package ads.mediation;

import com.appnext.core.callbacks.OnAdError;

class RewardedErrorCallback implements OnAdError {
    final AppnextRewardedAdapter owner;

    RewardedErrorCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }
}

package ads.mediation;

import com.appnext.core.callbacks.OnVideoEnded;

class RewardedVideoEndedCallback implements OnVideoEnded {
    final AppnextRewardedAdapter owner;

    RewardedVideoEndedCallback(AppnextRewardedAdapter adapter) {
        owner = adapter;
    }
}

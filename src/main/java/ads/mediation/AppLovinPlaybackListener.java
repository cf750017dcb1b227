/*
 * Forwards AppLovin video playback start and end to the owning rewarded adapter's callback. The
 * callback is read when each event fires, so the one set by the latest show receives it.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

class AppLovinPlaybackListener implements AppLovinAdVideoPlaybackListener {
    final AppLovinRewardedAdapter owner;

    AppLovinPlaybackListener(AppLovinRewardedAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdContext.videoPlace, "videoPlaybackBegan called!");
        if(owner.callback != null) {
            owner.callback.onShown();
        }
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
        Logger.log("applovin", AdContext.videoPlace, "videoPlaybackEnded called!");
        if(owner.callback != null) {
            owner.callback.onClosed();
        }
    }
}

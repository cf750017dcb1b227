/*
 * Supplies the playback listener that AppLovinInterstitial attaches to its dialog; both callbacks
 * are empty, so video start and end have no effect.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

class AppLovinVideoListener implements AppLovinAdVideoPlaybackListener {

    final AppLovinInterstitial owner;

    AppLovinVideoListener(AppLovinInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {

    }
}

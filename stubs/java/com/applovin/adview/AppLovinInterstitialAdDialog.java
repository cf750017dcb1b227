// Stand-in for the AppLovin SDK's AppLovinInterstitialAdDialog: shows nothing real; showAndRender reports, on
// the main looper, displayed, playback began, (reward), clicked, playback ended and hidden to its listeners.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinInterstitialAdDialog {

    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdVideoPlaybackListener playbackListener;
    AppLovinAdRewardListener rewardListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        playbackListener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        final AppLovinAdDisplayListener display = displayListener;
        final AppLovinAdClickListener click = clickListener;
        final AppLovinAdVideoPlaybackListener playback = playbackListener;
        final AppLovinAdRewardListener reward = rewardListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (display != null) {
                    display.adDisplayed(ad);
                }
                if (playback != null) {
                    playback.videoPlaybackBegan(ad);
                }
                if (reward != null) {
                    // Every show earns a reward here. The real SDK can also report it rejected or
                    // failed.
                    reward.userRewardVerified(ad, new HashMap<String, String>());
                }
                // Clicked on every show, unlike the real SDK, where only a user tap gives this.
                if (click != null) {
                    click.adClicked(ad);
                }
                if (playback != null) {
                    playback.videoPlaybackEnded(ad, 100, true);
                }
                if (display != null) {
                    display.adHidden(ad);
                }
            }
        });
    }
}

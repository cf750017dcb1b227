// Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial: no network; preload answers on the main
// looper (an ad when AppLovinSdk.fill is set, else error 204); show plays nothing real and reports through
// the stand-in dialog, reward included; the ad is used up by a show.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {

    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        final boolean ok = AppLovinSdk.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad = ok ? new AppLovinAd() : null;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.adReceived(ad);
                } else {
                    listener.failedToReceiveAd(204);
                }
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener,
                     AppLovinAdClickListener clickListener) {
        if (ad == null) {
            return;
        }
        AppLovinInterstitialAdDialog dialog = new AppLovinInterstitialAdDialog();
        dialog.rewardListener = rewardListener;
        dialog.setAdVideoPlaybackListener(playbackListener);
        dialog.setAdDisplayListener(displayListener);
        dialog.setAdClickListener(clickListener);
        dialog.showAndRender(ad);
        ad = null;
    }
}

// Stand-in for the AppLovin SDK's AppLovinNativeAdService: no network; loadNativeAds answers on the main
// looper with that many ads when AppLovinSdk.fill is set, else with error 204 (no fill).
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        final boolean ok = AppLovinSdk.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    List<AppLovinNativeAd> ads = new ArrayList<AppLovinNativeAd>();
                    for (int i = 0; i < count; i++) {
                        ads.add(new AppLovinNativeAd(i + 1));
                    }
                    listener.onNativeAdsLoaded(ads);
                } else {
                    listener.onNativeAdsFailedToLoad(204);
                }
            }
        });
    }
}

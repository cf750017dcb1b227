// Stand-in for the AppLovin SDK's AppLovinAdService: no network; loadNextAd answers on the main looper,
// with an ad when AppLovinSdk.fill is set, else with error 204 (no fill).
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        final boolean ok = AppLovinSdk.fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.adReceived(new AppLovinAd());
                } else {
                    listener.failedToReceiveAd(204);
                }
            }
        });
    }
}

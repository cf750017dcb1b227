// Stand-in for the AppLovin SDK's AppLovinSdk: no network; one shared instance whose services answer on the
// main looper. `fill` (default true) decides whether AppLovin loads succeed.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {

    public static boolean fill = true;

    private static AppLovinSdk instance = new AppLovinSdk();

    private final AppLovinAdService adService = new AppLovinAdService();

    private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}

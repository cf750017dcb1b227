// Stand-in for the AppLovin SDK's AppLovinNativeAd: fixed texts, empty image urls (nothing to fetch); a click
// opens nothing.
package com.applovin.nativeAds;

import android.content.Context;

public class AppLovinNativeAd {

    private final int number;

    AppLovinNativeAd(int number) {
        this.number = number;
    }

    public String getTitle() {
        return "AppLovin ad " + number;
    }

    public String getDescriptionText() {
        return "AppLovin stand-in ad";
    }

    public String getCtaText() {
        return "Install";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    /**
     * Empty in this stub. The real SDK opens the ad's click target.
     */
    public void launchClickTarget(Context context) {
    }
}

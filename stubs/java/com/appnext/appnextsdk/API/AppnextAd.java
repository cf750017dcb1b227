// Stand-in for the Appnext SDK's AppnextAd: fixed texts, empty image urls (nothing to fetch).
package com.appnext.appnextsdk.API;

public class AppnextAd {

    private final int number;

    AppnextAd(int number) {
        this.number = number;
    }

    public String getAdTitle() {
        return "Appnext ad " + number;
    }

    public String getAdDescription() {
        return "Appnext stand-in ad";
    }

    public String getImageURL() {
        return "";
    }

    public String getWideImageURL() {
        return "";
    }
}
